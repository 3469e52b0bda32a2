/*
 * Opens AboutUsActivity, taps each contact row and checks the intent it starts. The call and email
 * rows start an intent that wraps the real one in EXTRA_INTENT. The website, social and address
 * rows start their view intent directly.
 */
package com.syrovik.mvp.about

import android.content.Intent
import android.view.View

import com.syrovik.AppHarness
import com.syrovik.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    @Test
    fun rowsStartTheirIntents() {
        val about = AppHarness.launch(AboutUsActivity::class.java)
        // Each call clicks the row and takes the next started intent. If the click starts nothing,
        // the !! fails.
        fun started(row: Int): Intent {
            about.findViewById<View>(row).performClick()
            return AppHarness.nextStartedActivity()!!
        }
        // Unwraps the intent carried in EXTRA_INTENT of the started one, whose action and data the
        // asserts then compare.
        fun chosen(row: Int) = started(row).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

        assertEquals(Intent.ACTION_DIAL to "tel:" + about.getString(R.string.about_us_phone), chosen(R.id.textCall).let { it.action to "${it.data}" })
        assertEquals(Intent.ACTION_SENDTO to "mailto:" + about.getString(R.string.about_us_email), chosen(R.id.textEmail).let { it.action to "${it.data}" })
        assertEquals(about.getString(R.string.about_us_website), "${started(R.id.textWebsite).data}")
        assertEquals("https://instagram.com/example_trails", "${started(R.id.textinstagram).data}")
        assertEquals("https://www.facebook.com/exampletrails", "${started(R.id.textFacebook).data}")
        val maps = started(R.id.textAddress)
        assertEquals("geo:0,0?q=" + about.getString(R.string.about_us_address), "${maps.data}")
        // The address intent is bound to the maps package, not left for any app that handles geo
        // URIs.
        assertEquals("com.google.android.apps.maps", maps.`package`)
    }
}
