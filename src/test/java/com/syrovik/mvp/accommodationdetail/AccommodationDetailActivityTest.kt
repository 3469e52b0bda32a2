/*
 * Drives AccommodationDetailActivity against WithServer's catalogue data. It checks the screen's
 * title, images, price, address, map markers and trail line, and the intents its contact rows
 * start. It also covers how empty rows, a missing trail, missing or failed reviews are shown,
 * adding a review, and the shared link. Every test opens the screen through open, which passes the
 * accommodation id and, optionally, a trail id as extras.
 */
package com.syrovik.mvp.accommodationdetail

import android.content.Intent
import android.net.Uri
import android.view.View

import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.mvp.addReview
import com.syrovik.mvp.reviews.ReviewActivity
import com.syrovik.mvp.string
import com.syrovik.utils.TinyServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccommodationDetailActivityTest : WithServer(catalogue = true) {

    /**
     * The trail extra is only put when a trail id is given, so open("303") starts the screen with
     * no trail_id_key at all.
     */
    private fun open(accommodationId: String, trailId: String? = null): AccommodationDetailActivity = AppHarness.launch(
        Intent(AppHarness.context, AccommodationDetailActivity::class.java)
            .putExtra("accommodation_id_key", accommodationId).apply { if (trailId != null) putExtra("trail_id_key", trailId) })

    /** Taps the row and gives the intent that it started, the one inside a chooser if there is one. */
    private fun tap(activity: AccommodationDetailActivity, row: View): Intent {
        row.performClick()
        // Takes the next started intent from the shadow. Each tap consumes one, so every call
        // needs a click that starts something.
        val started = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        return if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT)!! else started
    }

    @Test
    fun showsTheAccommodationItsRowsAndTheTrailOnTheMap() {
        val activity = open("301", "101")
        val b = activity.binding
        // The map annotations are added asynchronously, so the test waits until a manager exists
        // before reading any view.
        AppHarness.idleUntil { b.mapView.annotations.annotationManagers.isNotEmpty() }
        assertEquals("Aregak Guest House", activity.supportActionBar!!.title)
        assertEquals(2, b.recyclerAccommodationImages.adapter!!.itemCount)
        assertEquals(listOf("18,000 AMD / night", "12 Charents St, Garni"), listOf(b.textAccommodationPrice.text.toString(), b.textLocation.text.toString()))
        assertTrue(b.textDescription.text.isNotBlank())

        val managers = b.mapView.annotations.annotationManagers
        // Three markers are expected in this order. Point.fromLngLat takes longitude first, then
        // latitude.
        assertEquals(listOf(Point.fromLngLat(44.766, 40.1217), Point.fromLngLat(44.7305, 40.1122), Point.fromLngLat(44.7275, 40.1195)),
            managers.filterIsInstance<PointAnnotationManager>().single().annotations.map { it.point })
        // A single polyline with 48 points draws trail 101.
        assertEquals(48, managers.filterIsInstance<PolylineAnnotationManager>().single().annotations.single().points.size)

        tap(activity, b.textCall).let { assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:+374 10 555001"), it.action to it.data) }
        tap(activity, b.textEmail).let { assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:stay@aregak.example"), it.action to it.data) }
        tap(activity, b.textWebsite).let { assertEquals(Intent.ACTION_VIEW to Uri.parse("https://aregak.example"), it.action to it.data) }
        tap(activity, b.textLocation).let {
            assertEquals(Uri.parse("geo:0,0?q=12 Charents St, Garni"), it.data)
            assertEquals("com.google.android.apps.maps", it.`package`)
        }
    }

    @Test
    fun hidesEmptyRowsAndDrawsNoMapWithoutATrail() {
        val activity = open("303")
        // The reviews message turning visible marks the screen as loaded before the hidden rows
        // are checked.
        AppHarness.idleUntil { activity.binding.reviews.reviewsMessage.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.textWebsite.visibility)
        assertEquals(View.VISIBLE, activity.binding.textEmail.visibility)
        // Without a trail id, no annotation manager is created at all.
        assertTrue(activity.binding.mapView.annotations.annotationManagers.isEmpty())
    }

    @Test
    fun reviewsShowTwoMoreOrNoneAndOneCanBeAdded() {
        val activity = open("302")
        val reviews = activity.binding.reviews
        // childCount counts the laid-out rows, so two means the list shows two reviews.
        AppHarness.idleUntil { reviews.recyclerReviews.childCount == 2 }
        reviews.textMoreTrailTips.performClick()
        // The "more" link opens ReviewActivity for the same accommodation id.
        AppHarness.assertOpens(ReviewActivity::class.java, "accommodation_id_key", "302")
        // addReview first expects the login dialog, then logs in, posts a four-star review and
        // looks for it among the server's reviews of 302.
        addReview(activity, reviews.fabAddReview, server, "AccomodationReviews/302")

        // A second screen, for 305, shows the no-reviews message instead of a list.
        val none = open("305").binding.reviews
        AppHarness.idleUntil { none.reviewsMessage.visibility == View.VISIBLE }
        assertEquals(string(R.string.no_accommodation_reviews_yet), none.reviewsMessage.text.toString())
    }

    @Test
    fun anUnsuccessfulReviewsAnswerHidesTheReviews() {
        // Every request of this screen gets an unsuccessful answer, and the whole reviews block
        // must end up GONE.
        TinyServer { 200 to """{"_successful":false,"_responseId":2}""" }.use { tiny ->
            System.setProperty("syrovik.api.url", tiny.url)
            val reviews = open("302").binding.reviews
            AppHarness.idleUntil { reviews.root.visibility == View.GONE }
        }
    }

    @Test
    fun sharesTheAccommodationsLink() {
        // sharedText gives the text that the screen's share action sends.
        assertEquals("https://trailsite.example/accommodations/aregak-guest-house", AppHarness.sharedText(open("301")))
    }
}
