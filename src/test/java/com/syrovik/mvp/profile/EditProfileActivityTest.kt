/*
 * Tests the profile edit screen against the test server, with a logged-in account and a User
 * stored in Hawk. The screen fills its fields from that stored user. Saves and password changes
 * are checked on the server, through the profile fetch and authenticate, and in Hawk. Each outcome
 * is also checked by the message in a dialog. The screen is created on first access, after setUp
 * and any Hawk flag a test sets.
 */
package com.syrovik.mvp.profile

import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.hawk.Hawk
import com.syrovik.AppConstants
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.User
import com.syrovik.mvp.login.TestAccounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest : WithServer() {

    private val screen by lazy { AppHarness.launch(EditProfileActivity::class.java) }

    @Before
    fun setUp() {
        AppHarness.logIn(server, "ann@example.com", "secret12")
        Hawk.put("HAWK_USER", User("Ann", "Lee", "ann@example.com", ""))
    }

    private fun field(id: Int) = screen.findViewById<TextInputLayout>(id)

    private fun type(id: Int, text: String) = field(id).editText!!.setText(text)

    private fun changePassword(old: String, new: String, confirm: String) {
        type(R.id.inputLayoutOldPassword, old)
        type(R.id.inputLayoutNewPassword, new)
        type(R.id.inputLayoutConfirmNewPassword, confirm)
        screen.findViewById<View>(R.id.buttonChangePassword).performClick()
    }

    @Test
    fun saveSendsTheStoredUsersEditedFields() {
        assertEquals(listOf("Ann", "Lee", "ann@example.com"),
            listOf(R.id.inputLayoutFirstName, R.id.inputLayoutLastName, R.id.inputLayoutEmailAddress).map { "${field(it).editText!!.text}" })
        type(R.id.inputLayoutFirstName, "Anna")
        screen.findViewById<View>(R.id.buttonSaveProfile).performClick()

        TestAccounts.shows(screen, R.string.profile_updated_success)
        assertEquals("Anna", AppHarness.call(server, "UserProfile")["_data"].asJsonObject["FirstName"].asString)
        assertEquals("Anna", Hawk.get<User>("HAWK_USER").firstName)
    }

    @Test
    fun refusedSaveShowsTheError() {
        // A blank first name leads to the error dialog, and the stored user keeps its first name.
        type(R.id.inputLayoutFirstName, " ")
        screen.findViewById<View>(R.id.buttonSaveProfile).performClick()

        TestAccounts.shows(screen, R.string.profile_updated_error)
        assertEquals("Ann", Hawk.get<User>("HAWK_USER").firstName)
    }

    @Test
    fun facebookUserCannotEdit() {
        // The flag is set before the screen is first accessed, so the screen is created with it in
        // place.
        Hawk.put(AppConstants.IS_FACEBOOK_USER, true)

        // All three name and email fields must be disabled.
        assertFalse(field(R.id.inputLayoutFirstName).isEnabled || field(R.id.inputLayoutLastName).isEnabled || field(R.id.inputLayoutEmailAddress).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.buttonSaveProfile).isShown || screen.findViewById<View>(R.id.changePasswordWrapper).isShown)
    }

    @Test
    fun changePasswordSendsTheNewPasswordAndClearsTheFields() {
        changePassword("secret12", "newpass1", "newpass1")

        TestAccounts.shows(screen, R.string.password_updated_success)
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "newpass1")["_successful"].asBoolean)
        // The joined text is empty only if both password fields were cleared.
        assertEquals("", "${field(R.id.inputLayoutOldPassword).editText!!.text}${field(R.id.inputLayoutNewPassword).editText!!.text}")
    }

    @Test
    fun wrongOldPasswordShowsTheError() {
        changePassword("wrong123", "newpass1", "newpass1")

        TestAccounts.shows(screen, R.string.password_updated_error)
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "secret12")["_successful"].asBoolean)
    }

    @Test
    fun unconfirmedNewPasswordIsNotSent() {
        // Mismatched confirmation stops the change, so the old password still authenticates.
        changePassword("secret12", "newpass1", "newpass2")

        TestAccounts.shows(screen, R.string.text_password_mismatch)
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "secret12")["_successful"].asBoolean)
    }

    @Test
    fun leavingWhileSavingOrChangingThePasswordShowsNothingOnTheClosedScreen() {
        // tapAndLeave returns the latest dialog right after the screen closed and again after the
        // request finished. assertSame means no dialog appeared in between.
        val (saving, thenSaved) = TestAccounts.tapAndLeave(server, EditProfileActivity::class.java, R.id.buttonSaveProfile,
            R.id.inputLayoutFirstName to "Anna") { AppHarness.call(server, "UserProfile")["_data"].asJsonObject["FirstName"].asString == "Anna" }
        assertSame(saving, thenSaved)

        val (changing, thenChanged) = TestAccounts.tapAndLeave(server, EditProfileActivity::class.java, R.id.buttonChangePassword,
            R.id.inputLayoutOldPassword to "secret12", R.id.inputLayoutNewPassword to "newpass1", R.id.inputLayoutConfirmNewPassword to "newpass1"
        ) { AppHarness.authenticate(server, "ann@example.com", "newpass1")["_successful"].asBoolean }
        assertSame(changing, thenChanged)
    }
}
