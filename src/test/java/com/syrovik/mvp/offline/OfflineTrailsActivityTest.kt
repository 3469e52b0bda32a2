/*
 * Checks the offline trails list, which shows the trails whose tile regions are stored. Tests
 * fetch trails into Realm and store a tile region under a trail id. They then open the screen and
 * check its rows, the empty view and the favourite heart. The tile store is emptied before and
 * after each test so regions do not leak between tests.
 */
package com.syrovik.mvp.offline

import android.content.Context
import android.view.View

import androidx.test.core.app.ApplicationProvider

import com.mapbox.bindgen.Value
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.ListsUser
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineTrailsActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() = clearTiles()

    @After
    fun tearDown() = clearTiles()

    /**
     * Removal runs through callbacks. cleared turns true only when a second listing comes back
     * empty, and the test idles until then.
     */
    private fun clearTiles() {
        val store = TileStore.create()
        var cleared = false
        store.getAllTileRegions { all ->
            all.value!!.forEach { store.removeTileRegion(it.id) {} }
            store.getAllTileRegions { cleared = it.value!!.isEmpty() }
        }
        AppHarness.idleUntil { cleared }
    }

    /** Stores a trail's tiles as the trail detail screen does: region and metadata are the trail id. */
    private fun storeTiles(trailId: String) {
        var loaded = false
        TileStore.create().loadTileRegion(trailId, TileRegionLoadOptions.Builder()
            .geometry(Point.fromLngLat(44.73, 40.11)).metadata(Value(trailId)).build()) { loaded = it.isValue }
        AppHarness.idleUntil { loaded }
    }

    private fun launch(): OfflineTrailsActivity = AppHarness.launch(OfflineTrailsActivity::class.java)

    @Test
    fun listsTheTrailsWhoseTilesAreStoredAndOpensTheirDetail() {
        DataManager.fetchTrails2(context, true)
        storeTiles("103")

        // Only trail 103 has stored tiles, so the first row is that trail.
        val row = ListsUser.firstRow(launch())
        assertTrue(AppHarness.texts(row).contains("Mount Aragats, South Summit"))

        row.performClick()
        AppHarness.assertOpens(TrailDetailActivity::class.java, "trail_id_key", "103")
    }

    @Test
    fun noStoredTilesShowsTheEmptyView() {
        DataManager.fetchTrails2(context, true)

        val activity = launch()
        val emptyView = activity.findViewById<View>(R.id.emptyView)
        // The screen fills its list asynchronously, so the test waits for the empty view to show.
        AppHarness.idleUntil { emptyView.visibility == View.VISIBLE }
        assertTrue(AppHarness.texts(emptyView).contains(context.getString(R.string.no_trails_offline)))
    }

    @Test
    fun heartOnAFavouriteRemovesItFromTheServerFavourites() {
        AppHarness.logIn(server)
        // The trail becomes a server favourite before the fetch, so the local trail is marked
        // favourite when it is stored.
        ListsUser.favor(server, "TrailId", "101")
        DataManager.fetchTrails2(context, true)
        storeTiles("101")

        ListsUser.firstRow(launch()).findViewById<View>(R.id.imageFavorite).performClick()

        // Waits for the server's favourites to empty, then checks that the local trail's flag was
        // cleared too.
        AppHarness.idleUntil { AppHarness.serverFavourites(server, "FavoriteTrails").isEmpty() }
        assertEquals(false, Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "101").findFirst()!!.isFavorite)
    }
}
