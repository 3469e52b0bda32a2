/*
 * Declares both sides of the sign-up screen: the view passes the five raw, possibly null form
 * values to onSignUp, and the presenter answers through the view's success, failure and error
 * callbacks, with onShowError taking a string resource id.
 */
package com.syrovik.mvp.register

import androidx.annotation.StringRes
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface RegisterContract {
    interface RegisterPresenter : BasePresenter {
        fun onSignUp(
            firstName: String?,
            lastName: String?,
            email: String?,
            password: String?,
            confirmPassword: String?
        )
    }

    interface RegisterView : BaseView<RegisterPresenter> {
        fun registrationSuccess()
        fun registrationFailed()
        fun onShowError(@StringRes error: Int)
        fun showEmptyFieldsError()
        fun showInvalidEmailAddressError()
        fun showPasswordsNotMatchingError()
    }
}
