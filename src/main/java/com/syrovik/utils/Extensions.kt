package com.syrovik.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.syrovik.R
import com.syrovik.components.models.ApiException
import com.syrovik.components.models.ApiExceptionResponse
import com.syrovik.mvp.base.BaseActivity

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun BaseActivity.color(@ColorRes color:Int) = ContextCompat.getColor(this, color)
fun BaseActivity.drawable(@DrawableRes drawable:Int) = ContextCompat.getDrawable(this, drawable)

/**
 * This method prompts the user with a chooser that allows him to directly call the specified `phoneNumber`.
 *
 * @param phoneNumber The phone number you want to call directly as a string.
 */
fun BaseActivity.onPhoneCall(phoneNumber: String?) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")), "Call with...")
)

/**
 * This method starts an email sender application where the recipient `Email` is the already provided `email` arg.
 *
 * @param email The email address you want to send email to.
 */
fun BaseActivity.onSendEmail(email: String?) = startActivity(
    Intent.createChooser(Intent(Intent.ACTION_SENDTO).apply {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps; a null email is
        // written into the URI as the text null.
        data = Uri.parse("mailto:$email")
    }, "Send email...")
)

/**
 * This method opens the provided `website` in a custom tab.
 *
 * @param website The website url you want to visit
 */
fun BaseActivity.onOpenWebsite(website: String?) = CustomTabsIntent.Builder().apply {
    setToolbarColor(ContextCompat.getColor(this@onOpenWebsite, R.color.colorPrimary))
}.build().let {
    it.launchUrl(this@onOpenWebsite, Uri.parse(website))
}

/**
 * This method calls a Google Maps application to maps an address.
 *
 * @param address The address to be mapped using a map application.
 */
fun BaseActivity.onOpenMaps(address: String?) = startActivity(
    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$address")).apply {
        // Pinned to Google Maps; if that app is not installed, startActivity throws
        // ActivityNotFoundException.
        setPackage("com.google.android.apps.maps")
    }
)

/**
 * This method checks if internet is available.
 */
fun BaseActivity.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo = connectivityManager.activeNetworkInfo
    // activeNetworkInfo is null when there is no default network. A connecting state also counts
    // as available, so this does not prove that requests will succeed.
    return networkInfo != null && networkInfo.isConnectedOrConnecting
}

/**
 * Suspends until the Retrofit call completes and returns its body, or throws an [ApiException]
 * built from the error response.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T: Any> Call<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        enqueue(object: Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // A success without a body (such as 204) reaches the caller as an exception.
                    response.body()?.let { continuation.resume(it) }
                        ?: continuation.resumeWithException(NullPointerException("The response has no body."))
                } else {
                    try {
                        // Any failure here, such as a missing error body, non-JSON text or a
                        // failed mapping, lands in the catch below and becomes the generic
                        // exception.
                        val responseBody = JsonParser().parse(response.errorBody()!!.string())
                        val errorResponse = Gson().fromJson(responseBody, ApiExceptionResponse::class.java)
                        if (errorResponse.message != null) {
                            // Server responseId values 1 to 18 map to localized messages; any
                            // other value falls back to the generic message.
                            val responseResId = when (errorResponse.responseId) {
                                1 -> R.string.api_exception_succeedadded
                                2 -> R.string.api_exception_invaliddatasubmitted
                                3 -> R.string.api_exception_notauthorizeduser
                                4 -> R.string.api_exception_alreadysubscribed
                                5 -> R.string.api_exception_imagetypeisnotcorrect
                                6 -> R.string.api_exception_imagesizeistoolarge
                                7 -> R.string.api_exception_userdoesnotregisteredcorrectly
                                8 -> R.string.api_exception_userdoesnotexists
                                9 -> R.string.api_exception_userdoesnotapproved
                                10 -> R.string.api_exception_useralreadyapproved
                                11 -> R.string.api_exception_useralreadyexists
                                12 -> R.string.api_exception_cannotchangeimage
                                13 -> R.string.api_exception_pleaseloginagain
                                14 -> R.string.api_exception_passwordhasnotchanged
                                15 -> R.string.api_exception_passwordhasnotreseted
                                16 -> R.string.api_exception_somethingwrongwithrefreshtoken
                                17 -> R.string.api_exception_kmlfiletypeisnotcorrect
                                18 -> R.string.api_exception_kmlfilesizeistoolarge
                                else -> R.string.api_exception_somethingwronghappened
                            }
                            // The exception carries both the server's message text and the mapped
                            // string resource, so callers can show either.
                            continuation.resumeWithException(ApiException(errorResponse.message, responseResId))
                        } else
                            continuation.resumeWithException(Exception("Something went wrong."))
                    } catch (e: Exception) {
                        continuation.resumeWithException(Exception("Something went wrong."))
                    }
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport failures, such as no connection or a timeout, reach the caller as the
                // original Throwable, not as ApiException.
                continuation.resumeWithException(t)
            }
        })
    }
}

/**
 * This extension method allows to execute code once a view is drawn on the screen.
 */
fun <T : View> T.afterMeasured(f: T.() -> Unit) {
    // An already measured view runs the block at once. Otherwise the block waits for the first
    // global layout that gives the view a non-zero size.
    if (measuredWidth > 0 && measuredHeight > 0) {
        f()
    } else {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // The listener is removed before the block runs, so the block runs at most
                    // once even if it triggers another layout pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    f()
                }
            }
        })
    }
}

/**
 * Removes style blocks, tags, entities and runs of spaces from an HTML string.
 */
fun String.stripHtml(): String {
    // Runs of two or more spaces are deleted, not collapsed: "<p>Hi&nbsp;there  now</p>" becomes
    // "Hitherenow". The style alternative is greedy, so everything from the first <style to the
    // last style> is removed.
    return replace("<style(?:\\n|\\t|.)*style>|(<.*?>)|(&.*?;)|([ ]{2,})".toRegex(), "")
}

@Suppress("DEPRECATION")
fun TextView.setHtml(htmlString: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // FROM_HTML_MODE_LEGACY is 0, so the combined flags equal FROM_HTML_MODE_COMPACT.
        setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_MODE_COMPACT))
    } else {
        setText(Html.fromHtml(htmlString))
    }
}

@Suppress("DEPRECATION")
fun AppCompatTextView.setHtml(htmlString: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_MODE_COMPACT))
    } else {
        setText(Html.fromHtml(htmlString))
    }
}

/**
 * Formatting uses the default locale, so the separator may be a comma: 3.14159.toFixed(2) gives
 * "3.14" or "3,14".
 */
fun Double.toFixed(digits: Int): String = java.lang.String.format("%.${digits}f", this)
fun Float.toFixed(digits: Int): String = java.lang.String.format("%.${digits}f", this)

/**
 * - Change the color of a screen's status bar color
 * - Prevent any UI that fills the screen is not overlapped by the system status bar
 */
fun consumeEdges(
    window: Window,
    colorStatusBar: Int,
    colorBackground: Int? = null,
    also: ((View, WindowInsetsCompat)->Unit)? = null
) {
    // Padding the decor view by the top system-bar inset leaves a strip whose background is the
    // status-bar color.
    ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
        val topInset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        view.setBackgroundColor(colorStatusBar)
        // The first child gets its own background, so colorStatusBar shows only in the padded
        // strip.
        colorBackground?.let { (view as? ViewGroup)?.let { it.getChildAt(0)?.setBackgroundColor(colorBackground) } }
        view.setPadding(0, topInset, 0, 0)
        also?.invoke(view, windowInsets)
        // Returning CONSUMED stops the insets from reaching child views, so any per-child handling
        // belongs in the also callback, which receives the raw insets.
        WindowInsetsCompat.CONSUMED
    }
}
