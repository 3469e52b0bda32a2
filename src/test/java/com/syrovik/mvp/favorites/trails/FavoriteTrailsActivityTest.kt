/*
 * Checks the favourite-trails screen against the test server in the same order as the guides
 * version: trail 102 is favoured for a logged-in user and the catalogue synced, then the screen's
 * single row must show the trail, open its detail, and remove the favourite through its heart.
 * Unlike the guides screen, the toolbar title is not checked.
 */
package com.syrovik.mvp.favorites.trails

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.ListsUser
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteTrailsActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun listsFavouritesOpensDetailAndHeartRemovesTheFavourite() {
        AppHarness.logIn(server)
        ListsUser.favor(server, "TrailId", "102")
        // The sync runs after the favourite exists on the server, so the local trail already
        // carries it.
        DataManager.fetchTrails2(context, true)

        val activity = AppHarness.launch(FavoriteTrailsActivity::class.java)
        val row = ListsUser.firstRow(activity)
        assertTrue(AppHarness.texts(row).contains("Dilijan to Parz Lake"))

        row.performClick()
        AppHarness.assertOpens(TrailDetailActivity::class.java, "trail_id_key", "102")

        row.findViewById<View>(R.id.imageFavorite).performClick()
        // The test waits until the server drops the favourite, because the heart's request
        // finishes after the tap returns.
        AppHarness.idleUntil { AppHarness.serverFavourites(server, "FavoriteTrails").isEmpty() }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(context.getString(R.string.no_favorite_trails), activity.findViewById<TextView>(R.id.emptyText).text)
        // Reads the resource id that the empty-state drawable came from.
        assertEquals(R.drawable.empty_trail, shadowOf(activity.findViewById<ImageView>(R.id.emptyImage).drawable).createdFromResId)
        // The local Realm trail must lose its favourite flag as well.
        assertEquals(false, Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "102").findFirst()!!.isFavorite)
    }
}
