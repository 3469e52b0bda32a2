/*
 * Drives the login screen against the test server. Each test fills the email and password, or
 * simulates a Facebook sign-in, and taps a button. It then checks the outcome: the profile screen
 * opening, tokens in Hawk, the account and recorded data on the server, or the message in a
 * dialog. The activity is built on first use and destroyed after each test. The Facebook account
 * is cleared so it does not carry into the next test. Requests finish off the main thread, so
 * results are awaited through AppHarness and TestAccounts.
 */
package com.syrovik.mvp.login

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView

import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.hawk.Hawk
import com.syrovik.AppConstants
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.profile.ProfileActivity
import com.syrovik.utils.DataManager

import io.realm.Realm

import java.io.File

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : WithServer() {

    /**
     * Built and set up on first access, so a test can prepare the server or Hawk before the screen
     * exists.
     */
    private val controller by lazy { Robolectric.buildActivity(LoginActivity::class.java).setup() }
    private val login get() = controller.get()

    @After
    fun tearDown() {
        controller.destroy()
        // Clears the account facebookLogIn set, so a later test starts signed out.
        LoginManager.getInstance().setSignedInAccount(null)
    }

    private fun logIn(email: String, password: String) {
        login.findViewById<TextInputLayout>(R.id.inputLayoutEmailAddress).editText!!.setText(email)
        login.findViewById<TextInputLayout>(R.id.inputLayoutPassword).editText!!.setText(password)
        login.findViewById<View>(R.id.buttonLogin).performClick()
    }

    /**
     * Queries Realm's default instance on each call, so counts include trails written by the login
     * flow.
     */
    private fun trails() = Realm.getDefaultInstance().where(Trail2::class.java)

    @Test
    fun logInStoresBothTokensOpensProfileAndCloses() {
        AppHarness.createActive(server, "ann@example.com", "secret12")
        logIn("ann@example.com", "secret12")

        AppHarness.assertOpens(ProfileActivity::class.java)
        assertTrue(login.isFinishing)
        // Login also fetches trails, and this waits for the six served by the server to land in
        // Realm.
        AppHarness.idleUntil { trails().count() == 6L }
        val profile = AppHarness.call(server, "UserProfile")
        assertEquals("ann@example.com", profile["_data"].asJsonObject["Email"].asString)
        // Exchanging the stored refresh token at the server shows that the saved token is one the
        // server accepts.
        assertTrue(AppHarness.call(server, "RequestToken/" + Hawk.get<String>("HAWK_REFRESH_TOKEN"))["_successful"].asBoolean)
    }

    @Test
    fun emailWithATrailingSpaceLogsIn() {
        AppHarness.createActive(server, "ann@example.com", "secret12")
        // The screen has to accept the address even with a trailing space.
        logIn("ann@example.com ", "secret12")

        AppHarness.assertOpens(ProfileActivity::class.java)
    }

    @Test
    fun trackSavedBeforeLoginIsUploadedAfterIt() {
        // Fetches trails first so that a real trail id exists to store under
        // saveAfterLoginTrailID.
        DataManager.fetchTrails2(login, true)
        val trail = trails().findFirst()!!
        val kml = File(login.cacheDir, "saveAfterLogin.kml")
        // A two-point track, written with each coordinate as longitude, latitude and altitude.
        kml.writeText("<kml><Placemark><LineString><coordinates>44.5,40.1,1000 44.6,40.2,1100</coordinates></LineString></Placemark></kml>")
        Hawk.put("saveAfterLoginTrailID", trail.id)
        AppHarness.createActive(server, "ann@example.com", "secret12")

        logIn("ann@example.com", "secret12")

        TestAccounts.shows(login, R.string.map_trail_saved)
        // After the upload, both the cached file and the Hawk key are gone, so the track is not
        // sent again on a later login.
        assertFalse(kml.exists())
        assertFalse(Hawk.contains("saveAfterLoginTrailID"))
        val recorded = AppHarness.call(server, "GetRecordedTrail")["_data"].asJsonArray
        // single() also checks that exactly one recorded track exists on the server.
        assertEquals(trail.id, recorded.single().asJsonObject["TrailId"].asString)
    }

    @Test
    fun eachCheckShowsItsMessageBeforeAnyRequest() {
        val connectivity = login.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = connectivity.activeNetworkInfo
        // With no active network the screen reports no internet. The original network info is kept
        // so it can be restored for the next checks.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        logIn("ann@example.com", "secret12")
        TestAccounts.shows(login, R.string.text_no_internet)

        shadowOf(connectivity).setActiveNetworkInfo(online)
        // A blank password fails the screen's own check. No account exists on the server, so these
        // messages cannot come from a server answer.
        logIn("ann@example.com", " ")
        TestAccounts.shows(login, R.string.text_invalid_login_information)

        // An address with no top-level domain fails the email format check.
        logIn("ann@example", "secret12")
        TestAccounts.shows(login, R.string.text_invalid_email)
    }

    @Test
    fun wrongPasswordShowsTheServersMappedMessage() {
        AppHarness.createActive(server, "ann@example.com", "secret12")
        logIn("ann@example.com", "wrong123")

        TestAccounts.shows(login, R.string.api_exception_notauthorizeduser)
        // A refused login leaves no access token behind.
        assertFalse(Hawk.contains("HAWK_ACCESS_TOKEN"))
    }

    private fun facebookLogIn(token: String?) {
        // A null token stands for a cancelled Facebook sign-in; otherwise the SDK is given an
        // account holding that token.
        LoginManager.getInstance().setSignedInAccount(token?.let { AccessToken(it) })
        login.findViewById<View>(R.id.buttonFacebook).performClick()
    }

    @Test
    fun cancelledFacebookLoginDoesNothing() {
        facebookLogIn(null)
        // Runs the pending main-looper work once before checking that nothing happened.
        AppHarness.idleUntil { true }

        assertNull(AppHarness.nextStartedActivity())
        assertTrue(AppHarness.dialogTexts().isEmpty())
        assertFalse(Hawk.contains("HAWK_ACCESS_TOKEN"))
    }

    @Test
    fun facebookLoginCreatesTheAccountOfItsProfileAndProfileShowsItsName() {
        // No account exists beforehand, so the server creates one from the token's profile.
        facebookLogIn("fb-token-ann")

        AppHarness.assertOpens(ProfileActivity::class.java)
        assertEquals("fb-token-ann", Hawk.get<String>("HAWK_ACCESS_TOKEN"))
        assertTrue(Hawk.get<Boolean>(AppConstants.IS_FACEBOOK_USER))
        val profile = AppHarness.launch(ProfileActivity::class.java)
        // The profile screen loads the name asynchronously, so this waits for it.
        AppHarness.idleUntil { profile.findViewById<TextView>(R.id.username).text.toString() == "Ann Lee" }
        assertEquals("ann.lee@example.com", AppHarness.call(server, "UserProfile")["_data"].asJsonObject["Email"].asString)
    }

    @Test
    fun facebookLoginOfAnExistingAccountLogsIn() {
        // Creates the Facebook account first, so this login takes the path for an existing user.
        AppHarness.call(server, "CreateFacebookUser", AppHarness.json("""{"AccessToken":"fb-token-ann","Width":740,"Height":740}"""))
        facebookLogIn("fb-token-ann")

        AppHarness.assertOpens(ProfileActivity::class.java)
        assertEquals("fb-token-ann", Hawk.get<String>("HAWK_ACCESS_TOKEN"))
    }

    @Test
    fun facebookTokenThatFacebookRefusesShowsItsMappedMessage() {
        // The server does not recognise this token.
        facebookLogIn("fb-token-unknown")

        TestAccounts.shows(login, R.string.api_exception_notauthorizeduser)
        assertFalse(Hawk.contains("HAWK_ACCESS_TOKEN"))
    }
}
