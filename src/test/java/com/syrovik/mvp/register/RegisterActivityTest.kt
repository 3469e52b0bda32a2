/*
 * Fills the RegisterActivity form, taps Sign Up, and checks the result both on screen and on the
 * test server through authenticate and ActivateUser calls. signUp sets all five fields each time,
 * so repeated calls on the one lazily launched screen overwrite the previous input. The tests
 * cover the confirmation prompt, activation through the printed link, a trimmed email, each form
 * check, an existing email, and leaving the screen mid-request.
 */
package com.syrovik.mvp.register

import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.mvp.login.TestAccounts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest : WithServer() {

    private val register by lazy {
        AppHarness.launch(RegisterActivity::class.java)
    }

    private fun signUp(email: String, password: String, confirm: String, firstName: String = "Ann") {
        listOf(R.id.inputLayoutFirstName to firstName, R.id.inputLayoutLastName to "Lee", R.id.inputLayoutEmailAddress to email,
            R.id.inputLayoutPassword to password, R.id.inputLayoutConfirmPassword to confirm)
            .forEach { (id, text) -> register.findViewById<TextInputLayout>(id).editText!!.setText(text) }
        register.findViewById<View>(R.id.buttonSignUp).performClick()
    }

    @Test
    fun signUpAsksToConfirmAndTheServerHoldsAnInactiveAccount() {
        // Captures what is printed while signing up, since the activation link is read from that
        // output.
        val printed = AppHarness.printedDuring {
            signUp("ann@example.com", "secret12", "secret12")
            TestAccounts.shows(register, R.string.confirm_account_title)
        }

        // Before activation, logging in must answer with _responseId 9 rather than success.
        assertEquals(9, AppHarness.authenticate(server, "ann@example.com", "secret12")["_responseId"].asInt)
        // Takes the word characters after /account/activate/ in the printed line for this email;
        // the !! fails the test if no such line was printed.
        val code = Regex("Activation link for ann@example.com: \\S+/account/activate/(\\w+)").find(printed)!!.groupValues[1]
        AppHarness.call(server, "ActivateUser/$code")
        assertTrue(AppHarness.authenticate(server, "ann@example.com", "secret12")["_successful"].asBoolean)
    }

    @Test
    fun emailWithATrailingSpaceSignsUp() {
        // The trailing space must not end up in the account: logging in with the trimmed email
        // gets the same answer as in the test above.
        signUp("ann@example.com ", "secret12", "secret12")
        TestAccounts.shows(register, R.string.confirm_account_title)

        assertEquals(9, AppHarness.authenticate(server, "ann@example.com", "secret12")["_responseId"].asInt)
    }

    @Test
    fun eachCheckShowsItsMessage() {
        // A first name of a single space counts as empty.
        signUp("ann@example.com", "secret12", "secret12", firstName = " ")
        TestAccounts.shows(register, R.string.please_fill_in_all_the_required_fields_to_register)

        signUp("ann.example.com", "secret12", "secret12")
        TestAccounts.shows(register, R.string.text_invalid_email)

        signUp("ann@example.com", "secret12", "secret13")
        AppHarness.settle { "The password and its confirmation do not match" in AppHarness.dialogTexts() }
    }

    @Test
    fun registeredEmailShowsUserAlreadyExists() {
        AppHarness.createActive(server, "ann@example.com", "secret12")
        signUp("ann@example.com", "other123", "other123")

        TestAccounts.shows(register, R.string.api_exception_useralreadyexists)
    }

    @Test
    fun leavingWhileSigningUpShowsNothingOnTheClosedScreen() {
        // Fills the same form, taps Sign Up and leaves the screen; the last lambda holds once the
        // server has the account. The test expects the two returned values to be the same object.
        val (left, then) = TestAccounts.tapAndLeave(server, RegisterActivity::class.java, R.id.buttonSignUp,
            R.id.inputLayoutFirstName to "Ann", R.id.inputLayoutLastName to "Lee", R.id.inputLayoutEmailAddress to "ann@example.com",
            R.id.inputLayoutPassword to "secret12", R.id.inputLayoutConfirmPassword to "secret12"
        ) { AppHarness.authenticate(server, "ann@example.com", "secret12")["_responseId"].asInt == 9 }

        assertSame(left, then)
    }
}
