/*
 * Sends a token and a new password to the reset service and maps the outcome onto the view.
 * resetPassword launches on the main dispatcher in the view's lifecycle scope, shows loading and
 * awaits the call. It ends in showSuccess only when the response is non-null and successful.
 */
package com.syrovik.mvp.forgotpassword

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.ResetChangePasswordRequest
import com.syrovik.utils.await
import com.syrovik.utils.stringResFromApiResID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ResetPasswordPresenter(
    private val view: ResetPasswordContract.ResetPasswordView
) : ResetPasswordContract.ResetPasswordPresenter {
    init {
        view.setPresenter(this)
    }

    override fun resetPassword(token: String, password: String) {
        // The screen's scope cancels the request's coroutine when the screen is destroyed.
        view.lifecycleScope.launch(Dispatchers.Main) {
            view.showLoading()
            try {
                // The same password goes in as both the second and third arguments, because the
                // screen has already checked that the two fields match.
                val response = ApiService2.createService()
                    .resetPassword(ResetChangePasswordRequest(token, password, password)).await()
                if (response != null && response.successful) {
                    view.showSuccess()
                    return@launch
                } else if (response != null) {
                    response.responseId?.let {
                        view.onShowError(stringResFromApiResID(it), R.string.generic_error_title)
                    }
                }
            } catch (e: Exception) {
                Log.e("loginUserException", e.message, e)
                // Exceptions are logged and reported, then end in the generic error dialog unless
                // the screen is gone.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (isActive) view.showError()
        }
    }
}
