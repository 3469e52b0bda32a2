/*
 * Checks the trails list on Home: row texts and detail opening, rows for trails without distance
 * or duration, pull-to-refresh, and the favourite heart for logged-out and logged-in users. The
 * rows come from the catalogue that DataManager syncs into Realm. Some tests edit Realm directly
 * to see whether the list or a sync changes it.
 */
package com.syrovik.mvp.home.trail

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.mvp.home.HomeScreens
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TrailFragmentTest : WithServer() {

    private lateinit var list: RecyclerView

    /**
     * Reads a trail straight from Realm and fails if it is missing.
     */
    private fun trail(id: String) = Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", id).findFirst()!!

    private fun openList() {
        list = HomeScreens.openHome().findViewById(R.id.recyclerTrails)
        AppHarness.settle { list.childCount == 6 }
    }

    /**
     * The first row is trail 101.
     */
    private fun tapHeart() = list.getChildAt(0).findViewById<View>(R.id.imageFavorite).performClick()

    @Test
    fun listShowsTheTrailsWithTheirDescriptionsAndARowOpensItsDetail() {
        openList()

        // Each row shows the title, then difficulty, distance, duration and marking joined by " /
        // ".
        assertEquals(listOf("Garni Gorge to Havuts Tar", "Medium / 4.2 km / 2 h 30 min / Marked"), HomeScreens.rows(list)[0])
        assertEquals(listOf("Mount Aragats, South Summit", "Hard / 4.5 km / 4 h / Unmarked"), HomeScreens.rows(list)[2])
        // The third row opens trail 103.
        list.getChildAt(2).performClick()
        AppHarness.assertOpens(TrailDetailActivity::class.java, "trail_id_key", "103")
    }

    @Test
    fun aTrailWithNoDistanceOrDurationIsListedWithoutThem() {
        // Syncs before editing and launches Home afterwards, so the list is built from the edited
        // record.
        DataManager.fetchTrails2(AppHarness.context, true)
        Realm.getDefaultInstance().run {
            beginTransaction()
            trail("101").trailDistance = null
            trail("101").duration = null
            commitTransaction()
        }
        list = AppHarness.launch(HomeActivity::class.java).findViewById(R.id.recyclerTrails)
        AppHarness.settle { list.childCount == 6 }

        // With distance and duration null, the line keeps only difficulty and marking: "Medium /
        // Marked".
        assertEquals(listOf("Garni Gorge to Havuts Tar", "Medium / Marked"), HomeScreens.rows(list)[0])
    }

    @Test
    fun pullToRefreshFetchesTheCatalogueAgain() {
        openList()
        Realm.getDefaultInstance().run {
            beginTransaction()
            // A local rename that only a new fetch would undo.
            trail("101").title = "Renamed here"
            commitTransaction()
        }

        val swipe = list.parent as SwipeRefreshLayout
        val time = SystemClock.uptimeMillis()
        // A press at y 10, moves to 40 and 900, then a release: a long downward drag that starts
        // the refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y, 0)) }
        // Robolectric never ends the spinner's view animation, whose end calls the refresh listener.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(swipe.children.first { it.animation != null })

        AppHarness.settle { !swipe.isRefreshing }
        // The server's title is back, so the refresh fetched the catalogue again.
        assertEquals("Garni Gorge to Havuts Tar", trail("101").title)
    }

    @Test
    fun theHeartAsksToLogInWhenNoOneIsLoggedIn() {
        openList()

        tapHeart()
        // With no one logged in, the heart shows a dialog, and confirming it opens login.
        assertEquals("Not logged in", AppHarness.dialogTexts().first())
        AppHarness.confirmDialog()

        AppHarness.assertOpens(LoginActivity::class.java)
        // The trail stays unfavoured.
        assertFalse(trail("101").isFavorite!!)
    }

    @Test
    fun theHeartFlipsTheFavouriteTheServerKeepsItAndTheNextSyncToo() {
        AppHarness.logIn(server)
        openList()

        tapHeart()
        AppHarness.settle { "101" in AppHarness.serverFavourites(server, "FavoriteTrails") }
        assertTrue(trail("101").isFavorite!!)
        // A new sync keeps the favourite, because the server now has it.
        DataManager.fetchTrails2(AppHarness.context, true)
        assertTrue(trail("101").isFavorite!!)

        // A second tap removes it from the server and from Realm.
        tapHeart()
        AppHarness.settle { "101" !in AppHarness.serverFavourites(server, "FavoriteTrails") }
        assertFalse(trail("101").isFavorite!!)
    }
}
