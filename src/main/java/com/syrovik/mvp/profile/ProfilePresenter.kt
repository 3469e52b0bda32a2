/*
 * Loads and edits the signed-in user's profile for the profile screen, with Hawk storage acting as
 * the cache shared between calls. getUserInformation fetches the profile, stores it under
 * HAWK_USER and passes it to the view, and falls back to the stored copy when the request fails.
 * updateUserImage reads that stored user, sends its names and email with the chosen image as one
 * multipart edit request, and stores and shows the returned user the same way. logoutUser removes
 * only the two tokens and the Facebook flag.
 */
package com.syrovik.mvp.profile

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.User
import com.syrovik.utils.await
import com.orhanobut.hawk.Hawk
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The activity is kept only for its lifecycle scope, which runs the image upload.
 */
class ProfilePresenter(
    private val view: ProfileContract.ProfileView,
    private val activity: ProfileActivity
) : ProfileContract.ProfilePresenter {

    init {
        // Registering in init lets the view call back into the presenter as soon as it is
        // constructed.
        view.setPresenter(this)
    }

    override fun logoutUser() {
        Hawk.delete("HAWK_ACCESS_TOKEN")
        Hawk.delete("HAWK_REFRESH_TOKEN")
        Hawk.delete(AppConstants.IS_FACEBOOK_USER)
    }

    /**
     * Runs on the main thread in GlobalScope, so the work is not tied to the screen's lifetime;
     * the returned Job lets a caller cancel or wait for it.
     */
    override fun getUserInformation(): Job = GlobalScope.launch(Dispatchers.Main) {
        try {
            val apiService = ApiService2.createService()
            val call = apiService.userProfile()
            val profileResult = call.await()
            // A reply counts as success only when successful is true and data is non-null; a null
            // reply from await takes the else branch.
            if (profileResult?.successful == true && profileResult.data != null) {
                val userData = profileResult.data
                Hawk.put("HAWK_USER", profileResult.data)
                view.showUserInformation(userData!!)
            } else {
                // With a stored user, an unsuccessful reply changes nothing and the view keeps
                // what it shows; with none, the exception sends control to the catch block.
                if (!Hawk.contains("HAWK_USER"))
                    throw Exception("Unable to get user")
            }
        } catch (e: Exception) {
            Log.e("userProfileException", e.message, e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // If the message mentions "Authorization", tokens and the stored user are cleared and
            // the view is told to log out; otherwise the stored user is shown if present. The
            // "Unable to get user" exception only arises with no stored user, so it matches
            // neither branch and is only logged.
            when {
                e.message?.contains("Authorization") == true -> {
                    Hawk.delete("HAWK_ACCESS_TOKEN")
                    Hawk.delete("HAWK_USER")
                    Hawk.delete("HAWK_REFRESH_TOKEN")
                    view.userLoggedOut()
                }
                Hawk.contains("HAWK_USER") -> {
                    val userData = Hawk.get("HAWK_USER") as User
                    view.showUserInformation(userData)
                }
            }
        }
    }

    override fun updateUserImage(path: String) {
        // The screen's scope cancels the upload's coroutine when the screen is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            view.showLoading(R.string.saving_user_profile)
            try {
                // If no user is stored, this cast throws into the catch block and no request is
                // sent.
                val userData = Hawk.get("HAWK_USER") as User

                // The file is always labelled image/jpeg, whatever its extension; the form part is
                // named UploadedImage and carries the full path as its file name.
                val requestFile = File(path).asRequestBody("image/jpeg".toMediaTypeOrNull())

                val body =
                    MultipartBody.Part.createFormData("UploadedImage", File(path).path, requestFile)

                val apiService = ApiService2.createService()

                // Null names or email are sent as empty text parts, so the edit request always has
                // all four parts.
                val response = apiService.editUserProfile(
                    (userData.firstName ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
                    (userData.lastName ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
                    (userData.email ?: "").toRequestBody("text/plain".toMediaTypeOrNull()),
                    body
                ).await()

                if (response?.successful == true && response.data != null) {
                    val userData = response.data
                    Hawk.put("HAWK_USER", response.data)
                    view.showUserInformation(userData!!)
                } else {
                    if (!Hawk.contains("HAWK_USER"))
                        throw Exception("Unable to get user")
                }

            } catch (e: Exception) {
                // Upload failures are only logged and reported; the view gets no error message.
                Log.e("updateUserImage", e.message, e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // This sits after the try/catch, so the loading dialog is closed on success and on
            // failure, unless the screen is gone.
            if (isActive) view.hideLoading()

        }
    }

}
