package com.syrovik.mvp

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar

import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider

import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness
import com.syrovik.R

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

/** What the tests of the detail screens share. */

/** Logs in a Facebook account made on the server, stored as LoginActivity stores a Facebook login. */
internal fun logIn(server: BackendServer, token: String = "detail-tester") {
    val body = """{"AccessToken":"$token"}""".toRequestBody("application/json".toMediaType())
    OkHttpClient().newCall(Request.Builder().url(server.apiUrl + "CreateFacebookUser").post(body).build()).execute().close()
    Hawk.put("HAWK_ACCESS_TOKEN", token)
}

/** A GET on the server's API as the logged-in user, if any. */
internal fun serverGet(server: BackendServer, route: String): String {
    val request = Request.Builder().url(server.apiUrl + route)
    if (Hawk.contains("HAWK_ACCESS_TOKEN")) request.header("Authorization", "Bearer " + Hawk.get<String>("HAWK_ACCESS_TOKEN"))
    return OkHttpClient().newCall(request.build()).execute().use { it.body!!.string() }
}

/** The texts of the dialog shown last. */
internal fun dialogTexts(): List<String> = AppHarness.texts(ShadowDialog.getLatestDialog().window!!.decorView)

internal fun string(id: Int): String = ApplicationProvider.getApplicationContext<android.content.Context>().getString(id)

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
    assertEquals(listOf(string(R.string.not_logged_in), string(R.string.log_in_to_add_review)), dialogTexts().take(2))
    ShadowDialog.getLatestDialog().dismiss()

    logIn(server)
    fab.performClick()
    rate(activity, 4f, "Worth the detour")
    AppHarness.idleUntil { dialogTexts().firstOrNull() == string(R.string.review_added) }
    assertTrue(serverGet(server, reviewsRoute).contains("""{"Rating":4,"Review":"Worth the detour""""))
}

/** Taps share and gives the text of the sent intent inside the chooser. */
internal fun sharedText(activity: Activity): String? {
    shadowOf(activity).clickMenuItem(R.id.actionShare)
    val chooser = shadowOf(activity).nextStartedActivity
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    @Suppress("DEPRECATION")
    val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
    assertEquals(Intent.ACTION_SEND, send.action)
    return send.getStringExtra(Intent.EXTRA_TEXT)
}
