/*
 * Checks the trail filter from the home screen. The test opens home, opens the filter screen from
 * its button, checks the group titles, ticks options and applies them. It then waits for the trail
 * list and the filter indicator to change. A second visit uses the reset menu item and waits until
 * every trail is back and the indicator is hidden. The list and indicator views are looked up
 * once, so both rounds read the same home screen.
 */
package com.syrovik.mvp.home.trail.filter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.mvp.home.HomeScreens

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TrailFilterActivityTest : WithServer() {

    @Test
    fun applyShowsOnlyTheMatchingTrailsWithTheirCountAndResetShowsAllAgain() {
        val home = HomeScreens.openHome()
        val list = home.findViewById<RecyclerView>(R.id.recyclerTrails)
        val indicator = home.findViewById<TextView>(R.id.filterIndicator)

        HomeScreens.filter<TrailFilterActivity>(home, R.id.fabFilterTrails) { screen ->
            val groups = screen.findViewById<ViewGroup>(R.id.filtersContainer).children
            // The order of the groups is part of the check, so a reordered or renamed group fails
            // here.
            assertEquals(listOf("Type", "Difficulty", "Status", "Rating", "Region"), groups.map { it.findViewById<TextView>(R.id.groupTitle).text.toString() }.toList())
            HomeScreens.tap(screen, "Forest", "Easy", "Medium", "Unmarked", "Tavush", stars = 0)
            screen.findViewById<View>(R.id.applyFilterButton).performClick()
        }
        // Waits until exactly one row is laid out, which shows the filter has reached the list.
        AppHarness.settle { list.childCount == 1 }
        assertEquals("Lastiver Caves", HomeScreens.rows(list)[0][0])
        assertEquals("6", indicator.text)

        // Reset is a menu item of the filter screen, so it is clicked through the activity's
        // shadow, not found as a view.
        HomeScreens.filter<TrailFilterActivity>(home, R.id.fabFilterTrails) { shadowOf(it).clickMenuItem(R.id.actionReset) }
        AppHarness.settle { list.childCount == 6 }
        assertEquals(View.GONE, indicator.visibility)
    }
}
