/*
 * Presenter for the edit-profile screen: it binds itself to the view when built, reads the cached
 * user stored in Hawk under "HAWK_USER", and sends profile and password changes to the server from
 * coroutines in the view's lifecycle scope. Each request shows a loading message, awaits the call
 * and updates the view on success. A null or unsuccessful response is thrown as an exception, so
 * one catch branch reports every failure. A short pause comes before the loading message is
 * dismissed.
 */
package com.syrovik.mvp.profile

import androidx.lifecycle.lifecycleScope
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.ChangePasswordRequest
import com.syrovik.components.models.User
import com.syrovik.utils.await
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class EditProfilePresenter(val view: EditProfileContract.EditProfileView): EditProfileContract.EditProfilePresenter {
    init {
        // Binding happens in init, so building the presenter is enough to link it to its view.
        view.setPresenter(this)
    }

    override fun getUserInformation() {
        // With no stored user nothing is shown, and the view keeps whatever it already displays.
        if (Hawk.contains("HAWK_USER")) {
            val user: User = Hawk.get("HAWK_USER")
            view.showUserInformation(user)
        }
    }

    override fun storeUserInformation(firstName: String,
                                      lastName: String,
                                      email: String) {
        // Every view call here runs on the main dispatcher, including the loading indicator shown
        // before the request. The screen's scope cancels it when the screen is destroyed.
        view.lifecycleScope.launch (Dispatchers.Main) {
            view.onShowLoading(R.string.saving_user_profile)
            try {
                val response = ApiService2.createService()
                        .editUserProfile(RequestBody.create("text/plain".toMediaTypeOrNull(), firstName),
                                 RequestBody.create("text/plain".toMediaTypeOrNull(), lastName),
                                 RequestBody.create("text/plain".toMediaTypeOrNull(), email)
                        )
                        .await()
                if(response?.successful == true) {
                    // The cached user changes only after the server reports success. It is then
                    // saved again so later getUserInformation calls show the new names and email.
                    val user: User = Hawk.get("HAWK_USER")
                    user.firstName = firstName
                    user.lastName = lastName
                    user.email = email
                    Hawk.put("HAWK_USER", user)
                    view.showUserInformation(user)
                    delay(200)
                    view.profileUpdated()
                } else {
                    // A null response and one whose successful flag is not true both end up here,
                    // sharing the catch path with network errors.
                    throw Exception("failed to update")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A destroyed screen's cancellation is no failure to show.
                if (isActive) view.failedToUpdateProfile()
            }
            // This runs after both success and failure. If the scope is cancelled, delay throws
            // and the dismiss is skipped.
            delay(200)
            view.onDismissLoading()
        }
    }

    override fun changePassword(email: String, oldPassword: String, newPassword: String) {
        // Unlike the profile update, loading is shown before launching, on the caller's thread.
        view.onShowLoading(R.string.changing_password)
        view.lifecycleScope.launch (Dispatchers.Main) {
            try {
                val response = ApiService2.createService()
                        .changePassword(ChangePasswordRequest(email, newPassword, oldPassword))
                        .await()
                if(response?.successful == true) {
                    delay(200)
                    view.passwordUpdated()
                } else {
                    throw Exception("something went wrong")
                }
            } catch (e: Exception) {
                if (isActive) view.failedToUpdatePassword()
            }
            delay(200)
            view.onDismissLoading()
        }
    }

}
