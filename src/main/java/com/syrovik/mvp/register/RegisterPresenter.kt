package com.syrovik.mvp.register

import android.util.Patterns
import androidx.lifecycle.lifecycleScope
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.utils.await
import com.syrovik.utils.isNetworkAvailable
import com.syrovik.utils.stringResFromApiResID
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Register screen Presenter Implementation.
 *
 */
class RegisterPresenter(private val view: RegisterContract.RegisterView,
                        private val activity: RegisterActivity) : RegisterContract.RegisterPresenter {
    /**
     * The presenter hands itself to the view here, so the view holds it before any onSignUp call
     * can arrive.
     */
    init {
        view.setPresenter(this)
    }

    /**
     * Checks run in this order and only the first failure is shown: connectivity, blank fields,
     * email format, then password match. The email is checked and sent trimmed, as keyboards often
     * add a trailing space.
     */
    override fun onSignUp(firstName: String?, lastName: String?, email: String?, password: String?, confirmPassword: String?) {
        if (!activity.isNetworkAvailable())
            view.onShowError(R.string.text_no_internet)
        else if (firstName.isNullOrBlank() ||
                lastName.isNullOrBlank() ||
                email.isNullOrBlank() ||
                password.isNullOrBlank() ||
                confirmPassword.isNullOrBlank())
            view.onShowError(R.string.please_fill_in_all_the_required_fields_to_register)
        else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches())
            view.onShowError(R.string.text_invalid_email)
        else if (password != confirmPassword)
            view.onShowError(R.string.text_invalid_password)
        else {
            view.onShowLoading(R.string.registering_profile)
            // Runs on the main dispatcher so every view callback below happens on the UI thread;
            // await suspends rather than blocks. The screen's scope cancels it when the screen is
            // destroyed, and then no callback reaches the destroyed screen.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                try {
                    val serviceCreated = ApiService2.createService()
                    // Each field is sent as its own text/plain part; confirmPassword is only
                    // compared locally and never sent.
                    val response = serviceCreated.registerUser2(
                        RequestBody.create("text/plain".toMediaTypeOrNull(), firstName),
                        RequestBody.create("text/plain".toMediaTypeOrNull(), lastName),
                        RequestBody.create("text/plain".toMediaTypeOrNull(), email.trim()),
                        RequestBody.create("text/plain".toMediaTypeOrNull(), password)
                    ).await()

                    // A null response, or a failed one without a responseId, shows no message;
                    // only the loading is dismissed.
                    if (response != null && response.successful) {
                        val responseBody = response.data
                        // Tokens are kept under these keys; both come from the same optional data
                        // object.
                        Hawk.put("HAWK_ACCESS_TOKEN", responseBody?.accessToken)
                        Hawk.put("HAWK_REFRESH_TOKEN", responseBody?.refreshToken)
                        view.registrationSuccess()
                    } else
                        response?.responseId?.let { view.onShowError(stringResFromApiResID(it))
                        }

                } catch (e: Exception) {
                    // Any exception, including one thrown while awaiting the request, ends here
                    // instead of showing a message. Nothing is shown on a destroyed screen.
                    if (isActive) view.registrationFailed()
                } finally {
                    // Runs on every path, so the loading indicator is dismissed unless the screen
                    // is gone.
                    if (isActive) view.onDismissLoading()
                }
            }
        }
    }

}
