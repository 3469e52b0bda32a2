package com.syrovik.mvp.profile

import androidx.lifecycle.LifecycleOwner
import com.syrovik.components.models.User
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

/**
 * Interface containing the presenter and view interface of Edit profile Activity
 */
interface EditProfileContract {

    /**
     * Callbacks the presenter uses to report results back to the screen, whose lifecycle bounds
     * the presenter's requests.
     */
    interface EditProfileView : BaseView<EditProfilePresenter>, LifecycleOwner {
        fun profileUpdated()
        fun failedToUpdateProfile()
        fun passwordUpdated()
        fun failedToUpdatePassword()
        fun showUserInformation(user: User)
    }

    interface EditProfilePresenter : BasePresenter {
        fun getUserInformation()
        /**
         * Parameters are not nullable; EditProfileActivity passes "" for empty fields.
         */
        fun storeUserInformation(firstName: String, lastName: String, email: String)
        fun changePassword(email: String, oldPassword: String, newPassword: String)
    }
}
