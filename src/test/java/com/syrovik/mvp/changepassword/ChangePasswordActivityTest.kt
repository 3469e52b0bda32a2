/*
 * Fills the three password fields of ChangePasswordActivity, taps save and reads the error shown
 * on each field. Logged in, it then checks that a wrong old password shows the update error and
 * that a correct one changes the password on the server.
 */
package com.syrovik.mvp.changepassword

import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.User

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest : WithServer() {

    /**
     * Lazy, so in the logged-in test the screen is launched only after logIn and the HAWK_USER
     * entry are in place.
     */
    private val screen by lazy { AppHarness.launch(ChangePasswordActivity::class.java) }

    private val fields by lazy {
        listOf(R.id.inputLayoutOldPassword, R.id.inputLayoutNewPassword, R.id.inputLayoutConfirmNewPassword)
            .map { screen.findViewById<TextInputLayout>(it) }
    }

    private fun save(vararg texts: String): List<String?> {
        // Texts are matched to fields by index, so save needs exactly three strings: old, new and
        // confirm.
        fields.forEachIndexed { i, field -> field.editText!!.setText(texts[i]) }
        screen.findViewById<View>(R.id.buttonSave).performClick()
        // A null entry means that field shows no error.
        return fields.map { it.error?.toString() }
    }

    @Test
    fun emptyFieldsShowTheirHintsAndDifferentNewPasswordsBothShowTheMismatch() {
        fun required(hint: Int) = screen.getString(R.string.text_error_format, screen.getString(hint))

        // A blank " " old password is rejected like the empty confirm field. The new password
        // field, given text, shows no error.
        assertEquals(listOf(required(R.string.title_old_password), null, required(R.string.hint_confirm_password)), save(" ", "newpass1", ""))
        val mismatch = screen.getString(R.string.text_password_mismatch)
        // With all fields filled but new and confirm differing, both show the mismatch message and
        // the old field shows none.
        assertEquals(listOf(null, mismatch, mismatch), save("secret12", "newpass1", "newpass2"))
    }

    @Test
    fun wrongOldPasswordShowsTheErrorAndAValidEntryChangesThePasswordOnTheServer() {
        AppHarness.logIn(server, "ann@example.com", "secret12")
        Hawk.put("HAWK_USER", User("Ann", "Lee", "ann@example.com", ""))

        save("wrong123", "newpass1", "newpass1")
        // The wrong-password error is looked for anywhere in the screen's texts, not on a field.
        AppHarness.idleUntil { screen.getString(R.string.password_updated_error) in AppHarness.texts(screen.window.decorView) }

        save("secret12", "newpass1", "newpass1")
        AppHarness.idleUntil { ShadowToast.getTextOfLatestToast() == "Successfully changed password" }
        // Authenticating on the server with the new password shows that the change was stored
        // there.
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "newpass1")["_successful"].asBoolean)
    }
}
