package com.syrovik.mvp.favorites.guides

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.mvp.ListsUser
import com.syrovik.mvp.guidedetail.GuideDetailActivity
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
class FavoriteGuidesActivityTest {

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
        ListsUser.favor(server, "GuideId", "202")
        DataManager.fetchTrails2(context, true)

        val activity = AppHarness.launch<FavoriteGuidesActivity>(Intent(context, FavoriteGuidesActivity::class.java))
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(context.getString(R.string.profile_favorite_guides), activity.supportActionBar!!.title)
        assertEquals(1, rv.adapter!!.itemCount)
        assertTrue(AppHarness.texts(row).contains("Ani Hakobyan"))

        row.performClick()
        val detail = AppHarness.nextStartedActivity()!!
        assertEquals(GuideDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("202", detail.getStringExtra("guide_id_key"))

        row.findViewById<View>(R.id.imageFavorite).performClick()
        AppHarness.idleUntil { ListsUser.favorites(server, "FavoriteGuides").isEmpty() }
        assertEquals(0, rv.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(context.getString(R.string.no_favorite_guides), activity.findViewById<TextView>(R.id.emptyText).text)
        assertEquals(R.drawable.empty_guides, shadowOf(activity.findViewById<ImageView>(R.id.emptyImage).drawable).createdFromResId)
        assertEquals(false, Realm.getDefaultInstance().where(Guide2::class.java).equalTo("id", "202").findFirst()!!.isFavorite)
    }
}
