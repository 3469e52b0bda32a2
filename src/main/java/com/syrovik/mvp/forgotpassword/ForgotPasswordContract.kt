/*
 * Pairs a presenter that takes an email for a reset link with a view that shows loading, success
 * or error. The view is a LifecycleOwner, so requests run in its scope.
 */
package com.syrovik.mvp.forgotpassword

import androidx.lifecycle.LifecycleOwner
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface ForgotPasswordContract {
    interface ForgotPasswordPresenter : BasePresenter {
        fun requestPasswordResetLink(email: String)
    }

    interface ForgotPasswordView : BaseView<ForgotPasswordPresenter>, LifecycleOwner {
        fun showSuccess()
        fun showError()
        fun showLoading()
    }
}
