/*
 * Checks the home screen: the map toggle with its trail markers and callout, back handling, the
 * title tap that returns to the trails tab, and activation links. The map test toggles to the map,
 * taps a marker, opens the trail from its callout, and closes the callout by tapping elsewhere.
 * Back then returns to the list without finishing. Activation tests open an account-activation
 * link by intent. With a registered code they expect a dialog and a working login. With a wrong
 * code they expect only the progress dialog to close.
 */
package com.syrovik.mvp.home

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.gestures.performMapClick
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : WithServer() {

    @Test
    fun theToggleShowsTheTrailMapWhoseMarkerCalloutOpensTheTrail() {
        val home = HomeScreens.openHome()
        val toggle = home.findViewById<MaterialButton>(R.id.toggleMapView)

        toggle.performClick()
        // Once the map shows, the toggle offers the list.
        assertEquals("List", toggle.text)
        val map = home.findViewById<MapView>(R.id.mapView)
        // Markers are added after the map loads, so the test waits until a manager exists.
        AppHarness.settle { map.annotations.annotationManagers.isNotEmpty() }
        // All six trails are in one annotation manager.
        assertEquals(6, map.annotations.annotationManagers.single().annotations.size)

        // Tapping at this point opens the callout for Mount Aragats. The callout shows its
        // difficulty, rating, duration and marking.
        map.mapboxMap.performMapClick(Point.fromLngLat(44.187, 40.4727))
        val callout = map.viewAnnotationManager.annotations.keys.single()
        assertEquals(listOf("Mount Aragats, South Summit", "Hard / 4.5 / 4 h / Unmarked"), AppHarness.texts(callout))
        callout.performClick()
        AppHarness.assertOpens(TrailDetailActivity::class.java, "trail_id_key", "103")
        // A tap far from any marker removes the callout.
        map.mapboxMap.performMapClick(Point.fromLngLat(20.0, 40.0))
        assertTrue(map.viewAnnotationManager.annotations.isEmpty())

        // Back from the map switches to the list instead of finishing the activity.
        home.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals("Map", toggle.text)
        assertTrue(home.findViewById<RecyclerView>(R.id.recyclerTrails).isShown)
    }

    @Test
    fun theTitleTapReturnsToTheTrailsTab() {
        val home = HomeScreens.openHome()
        val navigation = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        navigation.selectedItemId = R.id.actionGuides
        // The map toggle is hidden on the guides tab.
        assertEquals(View.GONE, home.findViewById<View>(R.id.toggleMapView).visibility)

        // The title is the toolbar's TextView reading "Syrovik".
        home.findViewById<ViewGroup>(R.id.toolbar).children.first { it is TextView && it.text == "Syrovik" }.performClick()

        assertEquals(R.id.actionTrails, navigation.selectedItemId)
        assertTrue(home.findViewById<RecyclerView>(R.id.recyclerTrails).isShown)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toggleMapView).visibility)
    }

    /**
     * Opens Home from an activation link, as a tapped email link would.
     */
    private fun openLink(code: String) =
        AppHarness.launch<HomeActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://trailsite.example/account/activate/$code")))

    private fun serverLetsTheAccountLogIn() = AppHarness.authenticate(server, "ann@example.com", "secret12")["_successful"].asBoolean

    @Test
    fun theActivationLinkActivatesTheAccountAndOffersTheLogin() {
        // Registration returns the activation code as the pair's second value. The account cannot
        // log in until the code is used.
        val code = AppHarness.register(server).second
        assertFalse(serverLetsTheAccountLogIn())

        openLink(code)
        // Activation finishes on the server, so the test waits for the dialog before checking
        // login.
        AppHarness.settle { AppHarness.dialogTexts().firstOrNull() == "Account activated" }
        assertTrue(serverLetsTheAccountLogIn())
        AppHarness.confirmDialog()
        AppHarness.assertOpens(LoginActivity::class.java)
    }

    @Test
    fun aWrongActivationCodeJustClosesTheProgress() {
        openLink("wrong-code")
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)

        AppHarness.settle { !progress.isShowing }
        // The latest dialog is still the progress one, so no error or success dialog followed.
        assertEquals(progress, ShadowDialog.getLatestDialog())
        // Nothing else is launched for a wrong code.
        assertNull(AppHarness.nextStartedActivity())
    }
}
