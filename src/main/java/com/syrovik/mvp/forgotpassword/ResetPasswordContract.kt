package com.syrovik.mvp.forgotpassword

import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface ResetPasswordContract {
    interface ResetPasswordPresenter : BasePresenter {
        /**
         * The token comes from the reset link, and the password has already been length- and
         * match-checked by the view.
         */
        fun resetPassword(token: String, password: String)
    }

    interface ResetPasswordView : BaseView<ResetPasswordPresenter> {
        fun showSuccess()
        fun showError()
        fun showLoading()
    }
}
