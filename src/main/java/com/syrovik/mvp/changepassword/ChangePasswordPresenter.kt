/*
 * Checks the change-password form and sends the request. onChangePassword first checks for a
 * network connection, then that no field is blank, marking each empty one. It then checks that the
 * new password matches the confirmation. Only then does it launch a main-thread coroutine that
 * posts the stored user's e-mail with the new and old passwords. Success shows a toast, and any
 * other outcome goes to view.onShowError. The presenter registers itself with the view during
 * construction.
 */
package com.syrovik.mvp.changepassword

import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.hawk.Hawk
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.ChangePasswordRequest
import com.syrovik.components.models.User
import com.syrovik.utils.await
import com.syrovik.utils.isNetworkAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ChangePasswordPresenter(
    private val view: ChangePasswordContract.ChangePasswordView,
    private val activity: ChangePasswordActivity

) : ChangePasswordContract.ChangePasswordPresenter {

    init {
        view.setPresenter(this)
    }

    override fun onChangePassword(
        oldPassword: TextInputLayout?,
        newPassword: TextInputLayout?,
        confirmNewPassword: TextInputLayout?
    ) {

        if (!activity.isNetworkAvailable()) {
            view.onShowError(R.string.text_no_internet)
            return
        }

        // The !! throws if a layout or its editText is null, and it also lets later lines use the
        // layouts without safe calls. When any field is blank, all three are rechecked, so each
        // empty field gets its own error rather than only the first.
        if (oldPassword?.editText?.text?.toString()?.trim()?.isEmpty()!! ||
            newPassword?.editText?.text?.toString()?.trim()?.isEmpty()!! ||
            confirmNewPassword?.editText?.text?.toString()?.trim()?.isEmpty()!!
        ) {
            showErrorIfEmpty(oldPassword)
            showErrorIfEmpty(newPassword)
            showErrorIfEmpty(confirmNewPassword)
            return
        }

        // The text is compared untrimmed, so "abc " and "abc" count as a mismatch, and both fields
        // then show the error.
        if (!newPassword.editText?.text.toString().equals(confirmNewPassword.editText?.text.toString())) {
            newPassword.error = activity.getString(R.string.text_password_mismatch)
            confirmNewPassword.error = activity.getString(R.string.text_password_mismatch)
            return
        }

        // Sent as EditProfilePresenter sends it: the stored user's e-mail, then the new and the old
        // password. A failed request counts as an unsuccessful answer.
        GlobalScope.launch(Dispatchers.Main) {
            val response = try {
                ApiService2.createService().changePassword(ChangePasswordRequest(Hawk.get<User>("HAWK_USER")?.email,
                    newPassword.editText?.text.toString(), oldPassword.editText?.text.toString())).await()
            } catch (e: Exception) {
                null
            }
            // Comparing with true also treats a null successful flag as a failure.
            if (response?.successful == true) {
                Toast.makeText(activity, "Successfully changed password", Toast.LENGTH_SHORT).show()
            } else {
                view.onShowError(R.string.password_updated_error)
            }
        }
    }

    private fun showErrorIfEmpty(inputLayout: TextInputLayout?) {
        // The layout's hint is formatted into text_error_format, so each message names its own
        // field. A null layout or editText throws here.
        if (inputLayout?.editText?.text?.toString()?.trim()?.isEmpty()!!) {
            inputLayout.error = String.format(activity.getString(R.string.text_error_format), inputLayout.hint)
        }
    }

}
