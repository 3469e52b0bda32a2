/*
 * Checks the forgot-password screen. An email is entered, the button is tapped, and the screen
 * must show the success or failure message. For a known account, the reset link that the test
 * server prints must also appear.
 */
package com.syrovik.mvp.forgotpassword

import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.mvp.login.TestAccounts

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest : WithServer() {

    /**
     * Opens a fresh screen for each request, so each test starts from an empty field.
     */
    private fun requestReset(email: String, result: Int) {
        val screen = AppHarness.launch(ForgotPasswordActivity::class.java)
        screen.findViewById<TextInputLayout>(R.id.inputLayoutEmailAddress).editText!!.setText(email)
        screen.findViewById<View>(R.id.buttonForgotPassword).performClick()
        TestAccounts.shows(screen, result)
    }

    @Test
    fun knownEmailGetsItsResetLink() {
        AppHarness.createActive(server, "ann@example.com", "secret12")
        // Captures what is printed while the request runs, which is where the test server writes
        // the reset link.
        val printed = AppHarness.printedDuring { requestReset("ann@example.com", R.string.password_reset_success) }

        assertTrue(printed.contains(Regex("Password reset link for ann@example.com: \\S+/account/reset/\\w+")))
    }

    @Test
    fun unknownEmailShowsTheFailure() = requestReset("nobody@example.com", R.string.password_reset_failed)
}
