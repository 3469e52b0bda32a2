package com.syrovik.mvp.login

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper

import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

/** What the account tests share: accounts made through the stand-in server's HTTP API, started screens and dialogs. */
internal object TestAccounts {

    private val http = OkHttpClient()

    /** Runs the block and returns what was printed meanwhile (the server prints its links). */
    fun printedDuring(block: () -> Unit): String {
        val original = System.out
        val copy = ByteArrayOutputStream()
        System.setOut(PrintStream(copy, true))
        try {
            block()
        } finally {
            System.setOut(original)
        }
        return copy.toString()
    }

    fun call(server: BackendServer, method: String, path: String, json: String? = null, token: String? = null,
             body: RequestBody? = json?.toRequestBody("application/json".toMediaType())): JsonObject {
        val request = Request.Builder().url(server.apiUrl + path).method(method, body)
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Registers an account and follows the activation link that the server prints. */
    fun createActive(server: BackendServer, email: String, password: String) {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("FirstName", "Ann")
            .addFormDataPart("LastName", "Lee").addFormDataPart("Email", email).addFormDataPart("Password", password).build()
        val printed = printedDuring { call(server, "POST", "CreateUser", body = form) }
        val code = Regex("account/activate/(\\w+)").find(printed)!!.groupValues[1]
        check(call(server, "GET", "ActivateUser/$code")["_successful"].asBoolean)
    }

    fun authenticate(server: BackendServer, email: String, password: String): JsonObject =
        call(server, "POST", "AuthenticateUser", """{"UserEmail":"$email","Password":"$password"}""")

    /** Logs in through the API and keeps the tokens where the login screen puts them; returns the access token. */
    fun logIn(server: BackendServer, email: String, password: String): String {
        val tokens = authenticate(server, email, password)["_data"].asJsonObject
        Hawk.put("HAWK_ACCESS_TOKEN", tokens["AccessToken"].asString)
        Hawk.put("HAWK_REFRESH_TOKEN", tokens["RefreshToken"].asString)
        return tokens["AccessToken"].asString
    }

    /** Launches a screen as its start function asks (none of these screens reads extras). */
    fun <T : Activity> launch(screen: Class<T>): T = AppHarness.launch(Intent(ApplicationProvider.getApplicationContext(), screen))

    /** The class of the next screen started, waiting for it. */
    fun opened(): String {
        var next: Intent? = null
        AppHarness.idleUntil { next = AppHarness.nextStartedActivity(); next != null }
        return next!!.component!!.className
    }

    fun confirmDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The texts of the dialog shown last, or none if it is not showing. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { AppHarness.texts(it) } ?: emptyList()

    /** Waits, letting the main looper's clock run on (some screens delay on it), until a dialog shows the message. */
    fun shows(screen: Activity, message: Int) = AppHarness.idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        screen.getString(message) in dialogTexts()
    }
}
