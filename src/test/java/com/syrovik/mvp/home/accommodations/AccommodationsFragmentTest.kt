/*
 * Checks the accommodations tab of Home. The filter screen narrows the list, reset shows it all
 * again, a row opens its detail, and a logged-in user's heart marks a favourite both locally and
 * on the server. Filters run through the shared HomeScreens helper. It opens the filter screen,
 * lets the test choose, and feeds the result back to Home.
 */
package com.syrovik.mvp.home.accommodations

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.mvp.home.HomeScreens
import com.syrovik.mvp.home.trail.filter.AccomodationFilterActivity

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AccommodationsFragmentTest : WithServer() {

    private lateinit var home: HomeActivity
    private lateinit var list: RecyclerView

    private fun openTab() {
        home = HomeScreens.openHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.actionAccommodations
        list = home.findViewById(R.id.recyclerAccommodations)
        // Five accommodations are listed before any filter.
        AppHarness.settle { list.childCount == 5 }
    }

    @Test
    fun theFilterNarrowsTheListResetShowsAllAndARowOpensItsDetail() {
        openTab()
        val indicator = home.findViewById<TextView>(R.id.filterIndicator)

        HomeScreens.filter<AccomodationFilterActivity>(home, R.id.fabFilterAccomodations) { screen ->
            HomeScreens.tap(screen, "Kotayk", "Tavush", stars = 4)
            screen.findViewById<View>(R.id.applyFilterButton).performClick()
        }
        AppHarness.settle { list.childCount == 1 }
        assertEquals("Dilijan Forest Lodge", HomeScreens.rows(list)[0][0])
        // The indicator counts the three chosen options: two regions and one rating.
        assertEquals("3", indicator.text)
        list.getChildAt(0).performClick()
        AppHarness.assertOpens(AccommodationDetailActivity::class.java, "accommodation_id_key", "302")

        // Reset is a menu item on the filter screen, and its result returns to Home the same way
        // as apply.
        HomeScreens.filter<AccomodationFilterActivity>(home, R.id.fabFilterAccomodations) { shadowOf(it).clickMenuItem(R.id.actionReset) }
        AppHarness.settle { list.childCount == 5 }
        assertEquals(View.GONE, indicator.visibility)
    }

    @Test
    fun theHeartOfALoggedInUserMarksTheFavouriteHereAndOnTheServer() {
        // The user logs in before the tab opens.
        AppHarness.logIn(server)
        openTab()

        // The second row is accommodation 302.
        list.getChildAt(1).findViewById<View>(R.id.imageFavorite).performClick()

        AppHarness.settle { "302" in AppHarness.serverFavourites(server, "FavoriteAccomodations") }
        // The local Realm record carries the favourite too.
        assertTrue(Realm.getDefaultInstance().where(Accommodation2::class.java).equalTo("id", "302").findFirst()!!.isFavorite!!)
    }
}
