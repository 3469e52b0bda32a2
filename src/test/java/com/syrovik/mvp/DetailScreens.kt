package com.syrovik.mvp

import android.view.View
import android.widget.EditText
import android.widget.RatingBar

import androidx.appcompat.app.AppCompatActivity

import com.syrovik.AppHarness
import com.syrovik.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

/** What the tests of the detail screens share. */

internal fun string(id: Int): String = AppHarness.context.getString(id)

/** Gives the stars and the text in the rating dialog that the screen shows, and submits them. */
internal fun rate(activity: AppCompatActivity, stars: Float, text: String) {
    var dialog: View? = null
    AppHarness.idleUntil {
        dialog = activity.supportFragmentManager.findFragmentByTag("RatingDialogFragment")?.view
        dialog != null
    }
    dialog!!.findViewById<RatingBar>(R.id.ratingBar).rating = stars
    dialog!!.findViewById<EditText>(R.id.ratingMessage).setText(text)
    dialog!!.findViewById<View>(R.id.submitRating).performClick()
}

/** Taps "add a review" and checks each outcome: the login dialog, then, logged in, the stored review and its dialog. */
internal fun addReview(activity: AppCompatActivity, fab: View, server: BackendServer, reviewsRoute: String) {
    fab.performClick()
    AppHarness.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    assertEquals(listOf(string(R.string.not_logged_in), string(R.string.log_in_to_add_review)), AppHarness.dialogTexts().take(2))
    ShadowDialog.getLatestDialog().dismiss()

    AppHarness.logIn(server)
    fab.performClick()
    rate(activity, 4f, "Worth the detour")
    AppHarness.idleUntil { AppHarness.dialogTexts().firstOrNull() == string(R.string.review_added) }
    assertTrue(AppHarness.call(server, reviewsRoute).toString().contains("""{"Rating":4,"Review":"Worth the detour""""))
}
