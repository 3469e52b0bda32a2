/*
 * Runs the login screen's actions for the view it is given. onLogin checks the network, blank
 * fields and email format before loginUser calls the login API on the main dispatcher, stores the
 * returned access and refresh tokens in Hawk, starts a trail fetch and tells the view of the
 * result. uploadLocalTrail sends a KML file cached before login, with the title and id of the
 * Realm trail whose id is stored in Hawk, and then deletes both the file and that key. The
 * constructor registers the presenter with the view.
 */
package com.syrovik.mvp.login

import android.content.Context
import android.util.Log
import android.util.Patterns
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.UserLoginRequest
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.utils.DataManager
import com.syrovik.utils.await
import com.syrovik.utils.isNetworkAvailable
import com.syrovik.utils.stringResFromApiResID
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class LoginPresenter(val view: LoginContract.LoginView, private val activity: LoginActivity) : LoginContract.LoginPresenter {
    init {
        // Registration happens at construction, so the view can forward user actions as soon as
        // the presenter exists.
        view.setPresenter(this)
    }

    override fun onLogin(email: String?, password: String?) {
        // The network is checked before the fields are, so an offline user gets only the
        // no-internet message.
        if (!activity.isNetworkAvailable()) {
            view.onShowError(R.string.text_no_internet)
            return
        }

        if (email?.trim()?.isEmpty()!! || password?.trim()?.isEmpty()!!) {
            showMissingCredentialsError()
            return
        }
        // The format check and the login use the trimmed email, so leading or trailing spaces,
        // as keyboards add, are dropped as the blank check drops them.
        if (!Patterns.EMAIL_ADDRESS.matcher(email!!.trim()).matches()) {
            showInvalidEmailAddressError()
            return
        }
        // The password is passed untrimmed, so its spaces are sent as typed; only the blank check
        // trims it.
        loginUser(email.trim(), password)
    }

    private fun showInvalidEmailAddressError() {
        view.onShowError(R.string.text_invalid_email)
    }

    private fun showMissingCredentialsError() {
        view.onShowError(R.string.text_invalid_login_information)
    }

    override fun loginWithFacebook() {
    }

    override  fun uploadLocalTrail(context: Context) {

        // see if user had saved his trail before entering the app
        val kmlPath = context.cacheDir.toString() + "/saveAfterLogin.kml"
        val outputKmlFile = File(kmlPath)

        // Nothing happens unless a file exists at this path, so a second call after a successful
        // cleanup does nothing.
        if (outputKmlFile.exists()) {

            GlobalScope.launch(Dispatchers.Main) {

                // get saved trail
                val trail = Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", Hawk.get("saveAfterLoginTrailID", "")).findFirst()

                try {

                    val mediaTypeFile = "application/vnd.google-earth.kml+xml".toMediaTypeOrNull()
                    val requestFile: RequestBody = RequestBody.create(mediaTypeFile, outputKmlFile)
                    // The form field name is fixed as UploadedKMLFile, and the file's full cache
                    // path is sent as its filename.
                    val body: MultipartBody.Part = MultipartBody.Part.createFormData("UploadedKMLFile", outputKmlFile.path, requestFile)

                    val recordedTrailCall = ApiService2.createService().addRecordedTrail(
                            RequestBody.create("text/plain".toMediaTypeOrNull(), trail!!.title!!),
                            RequestBody.create("text/plain".toMediaTypeOrNull(), trail.id!!),
                            body)

                    val apiResponse = recordedTrailCall.await()

                    // The confirmation appears only on an explicit success; any other returned
                    // response still reaches the cleanup below without a message.
                    if (apiResponse?.successful == true) {
                        view.showTrailSavedToProfileMessage()
                    }

                    // clean
                    outputKmlFile.delete()
                    // Clearing the key together with the file keeps a later call from pairing a
                    // new file with this trail's id.
                    Hawk.delete("saveAfterLoginTrailID")

                } catch (e: Exception) {
                    // If the upload or the trail lookup throws, the file and key stay, so a later
                    // call finds the file again and retries.
                    e.printStackTrace()
                }
            }
        }
    }

    private fun loginUser(email: String?, password: String?) {
        view.onShowLoading(R.string.loading)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val loginUserCall = ApiService2.createService().loginUser(
                        UserLoginRequest(
                                userEmail = email,
                                password = password
                        ))
                val loginUserResponse = loginUserCall.await()
                if (loginUserResponse?.successful == true) {
                    val loginResponse = loginUserResponse.data
                    Hawk.put("HAWK_ACCESS_TOKEN", loginResponse?.accessToken)
                    Hawk.put("HAWK_REFRESH_TOKEN", loginResponse?.refreshToken)
                    // The fetch runs as a child coroutine on the IO dispatcher, and the view is
                    // told of success without waiting for it.
                    async(Dispatchers.IO) {
                        DataManager.fetchTrails2()
                    }
                    view.onUserLoggedInSuccessfully()
                } else {
                    // check if response is unsuccessful and there is a response id from the server
                    if (loginUserResponse != null && loginUserResponse.responseId != null) {
                        // A server responseId is mapped to a local string resource; a failure with
                        // no responseId shows no message, though finally still hides the loading
                        // indicator.
                        view.onShowError(stringResFromApiResID(loginUserResponse.responseId!!))
                    }
                }
            } catch (e: Exception) {
                view.onDismissLoading()
                view.onShowError(R.string.failed_to_log_in)
                Log.e("loginUserException", e.message, e)
                FirebaseCrashlytics.getInstance().run {
                    recordException(e)
                }
            } finally {
                // This runs on success, failure and exception alike, so the loading indicator
                // shown at the start is always dismissed.
                view.onDismissLoading()
            }
        }
    }
}
