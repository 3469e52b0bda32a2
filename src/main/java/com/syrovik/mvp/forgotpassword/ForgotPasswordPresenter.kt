package com.syrovik.mvp.forgotpassword

import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.api.ApiService2
import com.syrovik.utils.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ForgotPasswordPresenter(
    private val view: ForgotPasswordContract.ForgotPasswordView
) : ForgotPasswordContract.ForgotPasswordPresenter {
    init {
        view.setPresenter(this)
    }

    override fun requestPasswordResetLink(email: String) {
        // View calls run on the main dispatcher, and await suspends instead of blocking the UI
        // thread. The screen's scope cancels it when the screen is destroyed.
        view.lifecycleScope.launch(Dispatchers.Main) {
            view.showLoading()
            try {
                val response = ApiService2.createService().resetPassword(email).await()
                if (response != null && response.successful) {
                    view.showSuccess()
                    // Only this path skips the showError below. A null response, an unsuccessful
                    // response and an exception all fall through to it; a destroyed screen's
                    // cancellation shows nothing.
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            if (isActive) view.showError()
        }
    }
}
