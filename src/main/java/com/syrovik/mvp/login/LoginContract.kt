/*
 * Pairs the login screen with its presenter: the view reports outcomes and shows errors as string
 * resource IDs, while the presenter takes credentials, Facebook login and trail upload requests.
 */
package com.syrovik.mvp.login

import android.content.Context
import androidx.annotation.StringRes
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface LoginContract {

    interface LoginView : BaseView<LoginPresenter> {

        fun onUserLoggedInSuccessfully()

        fun onShowError(@StringRes error: Int)

        fun showTrailSavedToProfileMessage()
    }

    interface LoginPresenter : BasePresenter {

        fun onLogin(email: String?, password: String?)

        fun loginWithFacebook()

        fun uploadLocalTrail(context: Context)
    }
}
