/*
 * Logs a user in, marks accommodation 302 as a favourite on the server and syncs the content into
 * Realm. It then checks that FavoriteAccommodationsActivity lists it and opens its detail on tap.
 * Tapping the heart must remove the favourite on the server, empty the list, show the empty view
 * and clear the flag in Realm.
 */
package com.syrovik.mvp.favorites.accommodations

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.mvp.ListsUser
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FavoriteAccommodationsActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun listsFavouritesOpensDetailAndHeartRemovesTheFavourite() {
        AppHarness.logIn(server)
        ListsUser.favor(server, "AccomodationId", "302")
        // The fetch runs after the favourite is added, so the synced data already reflects it.
        DataManager.fetchTrails2(context, true)

        val activity = AppHarness.launch(FavoriteAccommodationsActivity::class.java)
        // firstRow also asserts that the list holds exactly one row.
        val row = ListsUser.firstRow(activity)
        assertTrue(AppHarness.texts(row).contains("Dilijan Forest Lodge"))

        row.performClick()
        AppHarness.assertOpens(AccommodationDetailActivity::class.java, "accommodation_id_key", "302")

        row.findViewById<View>(R.id.imageFavorite).performClick()
        // The server's favourites are polled until empty, because the removal completes
        // asynchronously.
        AppHarness.idleUntil { AppHarness.serverFavourites(server, "FavoriteAccomodations").isEmpty() }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(context.getString(R.string.no_favorite_accommodations), activity.findViewById<TextView>(R.id.emptyText).text)
        // createdFromResId tells which drawable resource the empty image was loaded from.
        assertEquals(R.drawable.empty_accommodation, shadowOf(activity.findViewById<ImageView>(R.id.emptyImage).drawable).createdFromResId)
        // The Realm record of 302 still exists, and only its isFavorite flag is cleared.
        assertEquals(false, Realm.getDefaultInstance().where(Accommodation2::class.java).equalTo("id", "302").findFirst()!!.isFavorite)
    }
}
