/*
 * Pairs the change-password presenter and view. The view forwards the three nullable input
 * layouts, and the presenter reports failures back as string resource ids through the
 * single-argument onShowError.
 */
package com.syrovik.mvp.changepassword

import com.google.android.material.textfield.TextInputLayout
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface ChangePasswordContract {

    interface ChangePasswordPresenter : BasePresenter {
        fun onChangePassword(
            oldPassword: TextInputLayout?,
            newPassword: TextInputLayout?,
            confirmNewPassword: TextInputLayout?
        )
    }

    interface ChangePasswordView : BaseView<ChangePasswordPresenter> {
        fun onShowError(error: Int)
    }
}
