/*
 * Opens ReviewActivity with each of the three id extras a detail screen can pass, and checks the
 * reviewers it lists: in order for trail 101, and by count for accommodation 302 and guide 201.
 */
package com.syrovik.mvp.reviews

import android.content.Intent
import android.view.ViewGroup

import com.syrovik.AppHarness
import com.syrovik.WithServer
import com.syrovik.databinding.ActivityReviewBinding

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewActivityTest : WithServer() {

    /** Starts the screen with the extra that a detail screen puts, and gives the reviewers' names that it lists. */
    private fun reviewers(key: String, id: String): List<String> {
        val activity = AppHarness.launch<ReviewActivity>(
            Intent(AppHarness.context, ReviewActivity::class.java).putExtra(key, id))
        // Binds the generated layout binding to the content view's first child to reach the
        // reviews list. It then waits for rows and takes each row's first text as the reviewer's
        // name.
        val list = ActivityReviewBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).recyclerReviews
        AppHarness.idleUntil { list.childCount > 0 }
        return (0 until list.childCount).map { AppHarness.texts(list.getChildAt(it)).first() }
    }

    @Test
    fun listsAllReviewsOfTheTrailAccommodationOrGuide() {
        assertEquals(listOf("Lilit Sargsyan", "Tom Walker", "Mariam Avetisyan"), reviewers("trail_id_key", "101"))
        assertEquals(3, reviewers("accommodation_id_key", "302").size)
        assertEquals(3, reviewers("guide_id_key", "201").size)
    }
}
