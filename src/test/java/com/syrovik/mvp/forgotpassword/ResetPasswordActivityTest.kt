/*
 * Checks the screen opened from a password-reset link. Setup creates an account, asks the test
 * server for a reset, takes the printed link, and opens it as a view intent. Each test then fills
 * both password fields and taps reset. The result is judged by which password the server accepts
 * afterwards.
 */
package com.syrovik.mvp.forgotpassword

import android.content.Intent
import android.net.Uri
import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.login.TestAccounts

import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResetPasswordActivityTest : WithServer() {

    /**
     * Holds the activity launched from the reset link in setup. Every test fills this same
     * activity.
     */
    private lateinit var screen: ResetPasswordActivity

    @Before
    fun setUp() {
        AppHarness.createActive(server, "ann@example.com", "secret12")
        val printed = AppHarness.printedDuring { AppHarness.call(server, "ResetPassword/ann@example.com") }
        // The link is found only in printed output, so the activity is reached the way a tapped
        // link would reach it.
        screen = AppHarness.launch(Intent(Intent.ACTION_VIEW, Uri.parse(Regex("https://\\S+/account/reset/\\w+").find(printed)!!.value)))
    }

    private fun reset(password: String, confirm: String) {
        screen.findViewById<TextInputLayout>(R.id.inputLayoutNewPassword).editText!!.setText(password)
        screen.findViewById<TextInputLayout>(R.id.inputLayoutConfirmNewPassword).editText!!.setText(confirm)
        screen.findViewById<View>(R.id.buttonResetPassword).performClick()
    }

    @Test
    fun linkSetsTheNewPasswordThenOpensLogin() {
        reset("newpass1", "newpass1")
        TestAccounts.shows(screen, R.string.password_reset_done_success)

        // The new password now authenticates, so the reset reached the server.
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "newpass1")["_successful"].asBoolean)
        // The confirmation dialog must be dismissed before the screen moves to login.
        AppHarness.confirmDialog()
        AppHarness.assertOpens(LoginActivity::class.java)
    }

    @Test
    fun shortOrUnconfirmedPasswordIsNotSent() {
        // A six-character password and then a mismatched pair are both tried on the same screen.
        // Neither may produce a dialog.
        reset("short1", "short1")
        reset("newpass1", "newpass2")
        AppHarness.idleUntil { true }

        assertTrue(AppHarness.dialogTexts().isEmpty())
        // The original password still works, so neither attempt changed the account.
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "secret12")["_successful"].asBoolean)
    }
}
