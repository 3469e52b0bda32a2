/*
 * Drives ProfileActivity under Robolectric against the test server that WithServer provides, with
 * Ann logged in by setUp before each test. The screen is launched lazily, so a test can change the
 * stored user or the API URL before its first read of a view. The tests check the name and
 * initials from the server, the fallback to the user stored in Hawk, and the screen or web page
 * each row opens. They also check that a picked picture is uploaded and shown, and that logging
 * out asks first, then drops both tokens and opens Login.
 */
package com.syrovik.mvp.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.User
import com.syrovik.mvp.about.AboutUsActivity
import com.syrovik.mvp.favorites.accommodations.FavoriteAccommodationsActivity
import com.syrovik.mvp.favorites.guides.FavoriteGuidesActivity
import com.syrovik.mvp.favorites.trails.FavoriteTrailsActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.offline.OfflineTrailsActivity
import com.syrovik.mvp.settings.SettingsActivity
import com.syrovik.mvp.usertrails.UserTrailsActivity

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest : WithServer() {

    /**
     * Lazy, so the activity starts on first use: after setUp's login and after any setup a test
     * does before its first call to text or profile.
     */
    private val profile by lazy { AppHarness.launch(ProfileActivity::class.java) }

    @Before
    fun setUp() = AppHarness.logIn(server, "ann@example.com", "secret12")

    /**
     * Every call goes through profile, so the first call is what launches the screen.
     */
    private fun text(id: Int) = profile.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheUserOfTheServerWithInitials() {
        // Waits for the name fetched from the server before asserting the initials, which take the
        // first letter of each name: Ann Lee gives AL.
        AppHarness.idleUntil { text(R.id.username) == "Ann Lee" }

        assertEquals("AL", text(R.id.initialsView))
        assertEquals("ann@example.com", Hawk.get<User>("HAWK_USER").email)
    }

    @Test
    fun offlineShowsTheStoredUser() {
        Hawk.put("HAWK_USER", User("Bob", "Ray", "bob@example.com", ""))
        // Sets the API URL to a local address other than the test server's, so the profile request
        // fails and the screen has only the stored Bob Ray to show.
        System.setProperty("syrovik.api.url", "http://127.0.0.1:1/api/mobile/")

        AppHarness.idleUntil { text(R.id.username) == "Bob Ray" }

        // A stored name left empty gives no initial.
        Hawk.put("HAWK_USER", User("", "Ray", "bob@example.com", ""))
        // A second launch is needed because profile already started with the first stored user;
        // with the first name empty, only Ray's R remains.
        val other = AppHarness.launch(ProfileActivity::class.java)
        AppHarness.idleUntil { other.findViewById<TextView>(R.id.initialsView).text.toString() == "R" }
    }

    @Test
    fun rowsOpenTheirScreensAndPages() {
        // Each row id maps to the activity its click must open; the keys are distinct view ids, so
        // all eight rows are checked.
        mapOf(R.id.buttonAccountDetails to EditProfileActivity::class, R.id.buttonSettings to SettingsActivity::class,
            R.id.buttonOfflineTrails to OfflineTrailsActivity::class, R.id.buttonUserTrails to UserTrailsActivity::class,
            R.id.buttonFavoriteTrails to FavoriteTrailsActivity::class, R.id.buttonFavoriteGuides to FavoriteGuidesActivity::class,
            R.id.buttonFavoriteAccomodations to FavoriteAccommodationsActivity::class, R.id.buttonAbout to AboutUsActivity::class
        ).forEach { (row, screen) ->
            profile.findViewById<View>(row).performClick()
            AppHarness.assertOpens(screen.java)
        }
        mapOf(R.id.buttonTOS to R.string.tos_url, R.id.buttonPrivacy to R.string.privacy_url).forEach { (row, url) ->
            profile.findViewById<View>(row).performClick()
            // The started intent's data URI must equal the URL string resource; the !! fails the
            // test if no activity was started.
            assertEquals(profile.getString(url), "${AppHarness.nextStartedActivity()!!.data}")
        }
    }

    @Test
    fun pickedPictureIsUploadedAndShown() {
        // Writes a 64 by 64 red PNG to the cache directory; its file URI is later returned as the
        // picker's result.
        val picked = File(profile.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
        AppHarness.idleUntil { text(R.id.username) == "Ann Lee" }

        profile.findViewById<View>(R.id.profilePicture).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the picker's request as if the user chose the PNG, with RESULT_OK and the file
        // URI as data.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        AppHarness.idleUntil { Hawk.get<User>("HAWK_USER").imageUrl!!.isNotEmpty() }
        // The stored image URL must equal the ImageUrl in the server's UserProfile _data, so the
        // upload reached the server and its answer was saved.
        assertEquals(AppHarness.call(server, "UserProfile")["_data"].asJsonObject["ImageUrl"].asString,
            Hawk.get<User>("HAWK_USER").imageUrl)
        AppHarness.idleUntil { profile.findViewById<ImageView>(R.id.profilePicture).drawable is BitmapDrawable }
    }

    @Test
    fun logOutAsksThenRemovesTheTokensAndOpensLogin() {
        shadowOf(profile).clickMenuItem(R.id.actionLogOut)
        assertTrue(profile.getString(R.string.logout_confirm_title) in AppHarness.dialogTexts())
        // The confirmation dialog is showing and the access token is still stored until the user
        // confirms.
        assertTrue(Hawk.contains("HAWK_ACCESS_TOKEN"))

        AppHarness.confirmDialog()
        AppHarness.assertOpens(LoginActivity::class.java)
        assertFalse(Hawk.contains("HAWK_ACCESS_TOKEN"))
        assertFalse(Hawk.contains("HAWK_REFRESH_TOKEN"))
    }
}
