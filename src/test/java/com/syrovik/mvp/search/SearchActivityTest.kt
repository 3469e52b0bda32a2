/*
 * Seeds the trails with a forced sync, opens SearchActivity and types a query. The tests then
 * check the listed matches, the detail screen each row opens, the empty state and clear button,
 * and a logged-in favourite that reaches both the server and Realm.
 */
package com.syrovik.mvp.search

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.home.HomeScreens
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

/**
 * The h2000dp qualifier gives a very tall screen, so every match is laid out as a child of the
 * list and the childCount checks see all rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SearchActivityTest : WithServer() {

    private lateinit var input: EditText
    private lateinit var list: RecyclerView
    private lateinit var emptyText: TextView

    private fun search(query: String) {
        // Forces the trails sync before the screen opens, so the matches do not depend on an
        // earlier sync.
        DataManager.fetchTrails2(AppHarness.context, true)
        val screen = AppHarness.launch(SearchActivity::class.java)
        input = screen.findViewById(R.id.search_input)
        list = screen.findViewById(R.id.rv)
        emptyText = screen.findViewById(R.id.emptyText)
        input.setText(query)
    }

    @Test
    fun typingListsTheMatchesWithExactTitlesFirstAndOnceAndARowOpensItsDetail() {
        search("Kari Lake Hut")

        AppHarness.settle { list.childCount > 0 }
        // The exact title must lead and appear only once, ahead of the two other matches.
        assertEquals(listOf("Kari Lake Hut", "Dilijan to Parz Lake", "Mount Aragats, South Summit"), HomeScreens.rows(list).map { it[0] })
        list.getChildAt(0).performClick()
        // Row 0 is accommodation 303 and row 1 is trail 102, each opened with its own id extra.
        AppHarness.assertOpens(AccommodationDetailActivity::class.java, "accommodation_id_key", "303")
        list.getChildAt(1).performClick()
        AppHarness.assertOpens(TrailDetailActivity::class.java, "trail_id_key", "102")
    }

    @Test
    fun noMatchShowsNothingFoundAndTheClearButtonEmptiesTheBox() {
        search("Zzyzx")

        // The empty text quotes the query back to the user.
        AppHarness.settle { emptyText.text == "Nothing found for \"Zzyzx\"" }
        assertFalse(list.isShown)
        (emptyText.rootView.findViewById<View>(R.id.clear_search)).performClick()
        assertEquals("", input.text.toString())
        // After clearing, the empty text goes back to the prompt to type.
        assertEquals(AppHarness.context.getString(R.string.type_to_search), emptyText.text)
    }

    @Test
    fun theHeartOfALoggedInUserMarksTheFavouriteHereAndOnTheServer() {
        AppHarness.logIn(server)
        search("Dilijan")
        // Three rows match Dilijan; the first one is trail 102.
        AppHarness.settle { list.childCount == 3 }

        list.getChildAt(0).findViewById<View>(R.id.imageFavorite).performClick()

        // Waits for 102 to appear in the server's FavoriteTrails; the local Trail2 must then be
        // flagged as a favourite too.
        AppHarness.settle { "102" in AppHarness.serverFavourites(server, "FavoriteTrails") }
        assertTrue(Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", "102").findFirst()!!.isFavorite!!)
    }
}
