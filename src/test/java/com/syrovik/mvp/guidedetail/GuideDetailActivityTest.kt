/*
 * Checks the guide detail screen against the catalogue server or a small local server. Guide 201
 * is used for its title, language flags, contact rows, review list and share link. Guide 203
 * stands for a guide with no reviews. The tiny-server tests swap the API address through a system
 * property so they can return chosen answers. One of them holds back the answer to a review post
 * while the screen is destroyed.
 */
package com.syrovik.mvp.guidedetail

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.databinding.ActivityGuideDetailBinding
import com.syrovik.mvp.addReview
import com.syrovik.mvp.rate
import com.syrovik.mvp.reviews.ReviewActivity
import com.syrovik.mvp.string
import com.syrovik.utils.TinyServer

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideDetailActivityTest : WithServer(catalogue = true) {

    private fun open(guideId: String): GuideDetailActivity = AppHarness.launch(
        Intent(AppHarness.context, GuideDetailActivity::class.java).putExtra("guide_id_key", guideId))

    /**
     * Binds the activity's root content view so the tests can reach the views through the
     * generated binding.
     */
    private fun binding(activity: GuideDetailActivity) =
        ActivityGuideDetailBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    /** Taps the row and gives the intent inside the chooser that it started. */
    private fun tap(row: View): Intent {
        row.performClick()
        return AppHarness.chosen()
    }

    @Test
    fun showsTheGuideWithFlagsAndContactRows() {
        val activity = open("201")
        val b = binding(activity)
        assertEquals("Armen Petrosyan", activity.supportActionBar!!.title)
        assertTrue(b.textDescription.text.isNotBlank())
        // Maps each language to its flag view and keeps the names whose flag is visible, so the
        // set shows exactly which languages the screen shows.
        val shown = mapOf("Armenian" to b.imageFlagArmenian, "English" to b.imageFlagEnglish, "French" to b.imageFlagFrench,
            "Georgian" to b.imageFlagGeorgian, "German" to b.imageFlagGerman, "Russian" to b.imageFlagRussian, "Spanish" to b.imageFlagSpanish)
            .filterValues { it.visibility == View.VISIBLE }.keys
        assertEquals(setOf("Armenian", "English", "Russian"), shown)

        // The call row must start a dial of the guide's number, and the email row a mail to the
        // guide's address. Both go through a chooser.
        tap(b.textCall).let { assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:+374 91 123456"), it.action to it.data) }
        tap(b.textEmail).let { assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:armen.petrosyan@guides.example"), it.action to it.data) }
    }

    @Test
    fun reviewsShowTwoMoreOrNoneAndOneCanBeAdded() {
        val activity = open("201")
        val reviews = binding(activity).reviewsWrapper
        // Guide 201's reviews load asynchronously, and two rows are shown.
        AppHarness.idleUntil { reviews.recyclerReviews.childCount == 2 }
        reviews.textMoreTrailTips.performClick()
        AppHarness.assertOpens(ReviewActivity::class.java, "guide_id_key", "201")
        // Runs the shared add-review flow against guide 201's review endpoint.
        addReview(activity, reviews.fabAddReview, server, "GuideReviews/201")

        // Guide 203 has no reviews, so the screen shows the empty message instead of rows.
        val none = binding(open("203")).reviewsWrapper
        AppHarness.idleUntil { none.reviewsMessage.visibility == View.VISIBLE }
        assertEquals(string(R.string.no_guide_reviews_yet), none.reviewsMessage.text.toString())
    }

    @Test
    fun anUnsuccessfulReviewsAnswerHidesTheReviews() {
        // Every request gets a 200 response whose body reports failure, so the whole reviews block
        // must be hidden.
        TinyServer { 200 to """{"_successful":false,"_responseId":2}""" }.use { tiny ->
            System.setProperty("syrovik.api.url", tiny.url)
            val reviews = binding(open("201")).reviewsWrapper
            AppHarness.idleUntil { reviews.root.visibility == View.GONE }
        }
    }

    @Test
    fun leavingWhileAReviewIsPostedShowsNoDialogAfterwards() {
        val answer = CountDownLatch(1)
        // Posting a review blocks on the latch for up to 10 seconds. The reviews request answers
        // with an empty list, so the empty message marks a finished load.
        TinyServer { path ->
            if (path.endsWith("GuideWriteReview")) answer.await(10, TimeUnit.SECONDS)
            200 to if (path.contains("GuideReviews")) """{"_successful":true,"_data":{"Reviews":[]}}""" else """{"_successful":true}"""
        }.use { tiny ->
            System.setProperty("syrovik.api.url", tiny.url)
            // Stores an access token before the screen starts, so the add-review flow runs as for
            // a logged-in user.
            Hawk.put("HAWK_ACCESS_TOKEN", "token")
            // Built through the Robolectric controller so the test can later pause, stop and
            // destroy this exact activity.
            val screen = Robolectric.buildActivity(GuideDetailActivity::class.java,
                Intent(AppHarness.context, GuideDetailActivity::class.java).putExtra("guide_id_key", "201")).setup()
            val reviews = binding(screen.get()).reviewsWrapper
            AppHarness.idleUntil { reviews.reviewsMessage.visibility == View.VISIBLE }
            reviews.fabAddReview.performClick()
            rate(screen.get(), 4f, "Worth the detour")
            // The posting dialog shows that the review request is now in flight and blocked.
            AppHarness.idleUntil { AppHarness.dialogTexts().contains(string(R.string.posting_review)) }

            // The screen is destroyed first and only then is the post answered, so the answer
            // arrives after the screen is gone.
            screen.pause().stop().destroy()
            answer.countDown()
            // The wait must time out after 2000 ms: the review-added dialog must never appear.
            assertFalse(runCatching {
                AppHarness.idleUntil(2_000) { AppHarness.dialogTexts().firstOrNull() == string(R.string.review_added) }
            }.isSuccess)
        }
    }

    @Test
    fun sharesTheGuidesLink() {
        // Guide 201's share text is its public page address.
        assertEquals("https://trailsite.example/guides/armen-petrosyan", AppHarness.sharedText(open("201")))
    }
}
