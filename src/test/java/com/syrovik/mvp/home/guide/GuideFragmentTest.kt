/*
 * Checks the guides tab of Home. A filter by region, languages and rating leaves one guide. Its
 * row opens the detail, and its call and email icons start chooser intents. A logged-in user's
 * heart also favours a guide both locally and on the server. Rows are reached through the list's
 * laid-out children.
 */
package com.syrovik.mvp.home.guide

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.mvp.guidedetail.GuideDetailActivity
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.mvp.home.HomeScreens
import com.syrovik.mvp.home.trail.filter.GuideFilterActivity

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GuideFragmentTest : WithServer() {

    private lateinit var home: HomeActivity
    private lateinit var list: RecyclerView

    private fun openTab() {
        home = HomeScreens.openHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionGuides
        list = home.findViewById(R.id.recyclerLocalGuides)
        // Four guides are listed before any filter.
        AppHarness.settle { list.childCount == 4 }
    }

    /** The action and address of the intent that the chooser started by a tap offers. */
    private fun chosen() = AppHarness.chosen().let { it.action to it.dataString }

    @Test
    fun theFilterNarrowsTheListARowOpensItsDetailAndTheIconsCallAndWrite() {
        openTab()

        HomeScreens.filter<GuideFilterActivity>(home, R.id.fabFilterGuides) { screen ->
            HomeScreens.tap(screen, "Tavush", "French", "Georgian", stars = 0)
            screen.findViewById<View>(R.id.applyFilterButton).performClick()
        }
        AppHarness.settle { list.childCount == 1 }
        assertEquals("Nino Beridze", HomeScreens.rows(list)[0][0])
        // The indicator shows four: three labels plus the rating.
        assertEquals("4", home.findViewById<TextView>(R.id.filterIndicator).text)

        val row = list.getChildAt(0)
        row.performClick()
        AppHarness.assertOpens(GuideDetailActivity::class.java, "guide_id_key", "204")
        row.findViewById<View>(R.id.imageCall).performClick()
        // The call icon dials the guide's number, and the email icon writes to the guide's
        // address.
        assertEquals(Intent.ACTION_DIAL to "tel:+995 599 445566", chosen())
        row.findViewById<View>(R.id.imageEmail).performClick()
        assertEquals(Intent.ACTION_SENDTO to "mailto:nino.beridze@guides.example", chosen())
    }

    @Test
    fun theHeartOfALoggedInUserMarksTheFavouriteHereAndOnTheServer() {
        AppHarness.logIn(server)
        openTab()

        // The first row is guide 201.
        list.getChildAt(0).findViewById<View>(R.id.imageFavorite).performClick()

        AppHarness.settle { "201" in AppHarness.serverFavourites(server, "FavoriteGuides") }
        assertTrue(Realm.getDefaultInstance().where(Guide2::class.java).equalTo("id", "201").findFirst()!!.isFavorite!!)
    }
}
