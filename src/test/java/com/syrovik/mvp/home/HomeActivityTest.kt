package com.syrovik.mvp.home

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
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
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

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
        assertEquals("List", toggle.text)
        val map = home.findViewById<MapView>(R.id.mapView)
        HomeScreens.settle { map.annotations.annotationManagers.isNotEmpty() }
        assertEquals(6, map.annotations.annotationManagers.single().annotations.size)

        map.mapboxMap.performMapClick(Point.fromLngLat(44.187, 40.4727))
        val callout = map.viewAnnotationManager.annotations.keys.single()
        assertEquals(listOf("Mount Aragats, South Summit", "Hard / 4.5 / 4 h / Unmarked"), AppHarness.texts(callout))
        callout.performClick()
        HomeScreens.assertOpens(TrailDetailActivity::class.java, "trail_id_key", "103")
        map.mapboxMap.performMapClick(Point.fromLngLat(20.0, 40.0))
        assertTrue(map.viewAnnotationManager.annotations.isEmpty())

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
        assertEquals(View.GONE, home.findViewById<View>(R.id.toggleMapView).visibility)

        home.findViewById<ViewGroup>(R.id.toolbar).children.first { it is TextView && it.text == "Syrovik" }.performClick()

        assertEquals(R.id.actionTrails, navigation.selectedItemId)
        assertTrue(home.findViewById<RecyclerView>(R.id.recyclerTrails).isShown)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.toggleMapView).visibility)
    }

    private fun openLink(code: String) =
        AppHarness.launch<HomeActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://trailsite.example/account/activate/$code")))

    private fun serverLetsTheAccountLogIn() = HomeScreens.call(server, "AuthenticateUser",
        """{"UserEmail":"ani@hikers.example","Password":"secret1"}""".toRequestBody("application/json".toMediaType()))["_successful"].asBoolean

    @Test
    fun theActivationLinkActivatesTheAccountAndOffersTheLogin() {
        val code = HomeScreens.register(server).second
        assertFalse(serverLetsTheAccountLogIn())

        openLink(code)
        HomeScreens.settle { HomeScreens.dialogTitle() == "Account activated" }
        assertTrue(serverLetsTheAccountLogIn())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        HomeScreens.assertOpens(LoginActivity::class.java)
    }

    @Test
    fun aWrongActivationCodeJustClosesTheProgress() {
        openLink("wrong-code")
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)

        HomeScreens.settle { !progress.isShowing }
        assertEquals(progress, ShadowDialog.getLatestDialog())
        assertNull(AppHarness.nextStartedActivity())
    }
}
