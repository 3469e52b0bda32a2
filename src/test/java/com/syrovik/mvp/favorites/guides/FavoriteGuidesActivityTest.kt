/*
 * Checks the favourite-guides screen end to end against the test server: a logged-in user has
 * guide 202 favoured and the catalogue synced, then the screen lists it, opens its detail, and
 * unfavours it. The steps run in a fixed order. The tap on the row is checked before the tap on
 * the heart, because the heart empties the list and the row then has nothing to open.
 */
package com.syrovik.mvp.favorites.guides

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.mvp.ListsUser
import com.syrovik.mvp.guidedetail.GuideDetailActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteGuidesActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun listsFavouritesOpensDetailAndHeartRemovesTheFavourite() {
        AppHarness.logIn(server)
        // The favourite is set on the server before the sync, so the sync already carries it when
        // the screen opens.
        ListsUser.favor(server, "GuideId", "202")
        DataManager.fetchTrails2(context, true)

        val activity = AppHarness.launch(FavoriteGuidesActivity::class.java)
        // The first row is the only one, since exactly one guide was favoured.
        val row = ListsUser.firstRow(activity)
        assertEquals(context.getString(R.string.profile_favorite_guides), activity.supportActionBar!!.title)
        assertTrue(AppHarness.texts(row).contains("Ani Hakobyan"))

        row.performClick()
        AppHarness.assertOpens(GuideDetailActivity::class.java, "guide_id_key", "202")

        row.findViewById<View>(R.id.imageFavorite).performClick()
        // Removing the favourite finishes on the server later than the tap, so the test waits for
        // the server's list to empty before checking the screen.
        AppHarness.idleUntil { AppHarness.serverFavourites(server, "FavoriteGuides").isEmpty() }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(context.getString(R.string.no_favorite_guides), activity.findViewById<TextView>(R.id.emptyText).text)
        // Reads which drawable resource the empty-state image was built from, since the image view
        // itself only holds a drawable.
        assertEquals(R.drawable.empty_guides, shadowOf(activity.findViewById<ImageView>(R.id.emptyImage).drawable).createdFromResId)
        // The local Realm copy must also lose the flag, not just the list row.
        assertEquals(false, Realm.getDefaultInstance().where(Guide2::class.java).equalTo("id", "202").findFirst()!!.isFavorite)
    }
}
