package com.syrovik.mvp.favorites.trails

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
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
import org.robolectric.Shadows.shadowOf

import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class FavoriteTrailsActivityTest {

    private lateinit var server: BackendServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsFavouritesOpensDetailAndHeartRemovesTheFavourite() {
        ListsUser.logIn(server)
        ListsUser.favor(server, "TrailId", "102")
        DataManager.fetchTrails2(context, true)

        val activity = AppHarness.launch<FavoriteTrailsActivity>(Intent(context, FavoriteTrailsActivity::class.java))
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(1, rv.adapter!!.itemCount)
        assertTrue(AppHarness.texts(row).contains("Dilijan to Parz Lake"))

        row.performClick()
        val detail = AppHarness.nextStartedActivity()!!
        assertEquals(TrailDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("102", detail.getStringExtra("trail_id_key"))

        row.findViewById<View>(R.id.imageFavorite).performClick()
        AppHarness.idleUntil { ListsUser.favorites(server, "FavoriteTrails").isEmpty() }
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(context.getString(R.string.no_favorite_trails), activity.findViewById<TextView>(R.id.emptyText).text)
        assertEquals(R.drawable.empty_trail, shadowOf(activity.findViewById<ImageView>(R.id.emptyImage).drawable).createdFromResId)
        assertEquals(false, Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "102").findFirst()!!.isFavorite)
    }
}
