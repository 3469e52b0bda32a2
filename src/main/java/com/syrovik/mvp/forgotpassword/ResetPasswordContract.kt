/*
 * Pairs a presenter that takes a reset token and a new password with a view that shows loading,
 * success or error. The view's lifecycle scope runs the request.
 */
package com.syrovik.mvp.forgotpassword

import androidx.lifecycle.LifecycleOwner
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface ResetPasswordContract {
    interface ResetPasswordPresenter : BasePresenter {
        fun resetPassword(token: String, password: String)
    }

    interface ResetPasswordView : BaseView<ResetPasswordPresenter>, LifecycleOwner {
        fun showSuccess()
        fun showError()
        fun showLoading()
    }
}
