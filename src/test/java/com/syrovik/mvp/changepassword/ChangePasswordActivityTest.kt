package com.syrovik.mvp.changepassword

import android.view.View

import com.google.android.material.textfield.TextInputLayout
import com.syrovik.AppHarness
import com.syrovik.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {

    @Test
    fun emptyFieldsShowTheirHintsAndDifferentNewPasswordsBothShowTheMismatch() {
        val screen = AppHarness.launch(ChangePasswordActivity::class.java)
        val fields = listOf(R.id.inputLayoutOldPassword, R.id.inputLayoutNewPassword, R.id.inputLayoutConfirmNewPassword)
            .map { screen.findViewById<TextInputLayout>(it) }
        fun save(vararg texts: String): List<String?> {
            fields.forEachIndexed { i, field -> field.editText!!.setText(texts[i]) }
            screen.findViewById<View>(R.id.buttonSave).performClick()
            return fields.map { it.error?.toString() }
        }
        fun required(hint: Int) = screen.getString(R.string.text_error_format, screen.getString(hint))

        assertEquals(listOf(required(R.string.title_old_password), null, required(R.string.hint_confirm_password)), save(" ", "newpass1", ""))
        val mismatch = screen.getString(R.string.text_password_mismatch)
        assertEquals(listOf(null, mismatch, mismatch), save("secret12", "newpass1", "newpass2"))
    }
}
