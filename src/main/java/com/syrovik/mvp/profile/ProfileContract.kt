/*
 * Defines the presenter and view methods that link the profile screen to its logic: the view
 * issues requests and the presenter calls back with user data and loading state.
 */
package com.syrovik.mvp.profile

import com.syrovik.components.models.User
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import kotlinx.coroutines.Job

interface ProfileContract {
    interface ProfilePresenter : BasePresenter {
        /**
         * Returns the running load so that the caller can cancel it.
         */
        fun getUserInformation() : Job
        fun logoutUser()
        fun updateUserImage(path: String)
    }

    interface ProfileView : BaseView<ProfilePresenter> {
        fun showLoading(resId: Int)
        fun showUserInformation(user: User)
        fun userLoggedOut()
        fun hideLoading()
    }
}
