package com.syrovik.mvp.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness
import com.syrovik.components.models.ContentFilter
import com.syrovik.utils.DataManager

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

/** A test against a fresh stand-in server, in a freshly started process. */
abstract class WithServer {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
    }

    @After
    fun stopServer() = server.stop()
}

/** What the tests of Home, its tabs, search and sync share beyond AppHarness. */
internal object HomeScreens {

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Syncs the catalogue as the app does, then opens Home on its trail list. */
    fun openHome(): HomeActivity {
        DataManager.fetchTrails2(context, true)
        return AppHarness.launch(Intent(context, HomeActivity::class.java))
    }

    /** AppHarness.idleUntil with the main looper's clock moving on, so delayed work there runs too. */
    fun settle(condition: () -> Boolean) = AppHarness.idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** Checks the next screen that the app starts: its type and the id under the key. */
    fun assertOpens(type: Class<*>, key: String? = null, id: String? = null) {
        var next: Intent? = null
        settle { next = AppHarness.nextStartedActivity(); next != null }
        assertEquals(type.name to id, next!!.component!!.className to key?.let { next!!.getStringExtra(it) })
    }

    /** The title of the dialog shown last. */
    fun dialogTitle(): CharSequence? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text

    /** The list's rows on screen, each as the texts it shows. */
    fun rows(list: RecyclerView): List<List<String>> = list.children.map { AppHarness.texts(it) }.toList()

    /** Taps the button that opens a filter screen, lets [choose] act on that screen and hands its result back to Home. */
    fun <T : Activity> filter(home: HomeActivity, button: Int, choose: (T) -> Unit) {
        home.findViewById<View>(button).performClick()
        val request = AppHarness.nextStartedActivity()!!
        val screen = AppHarness.launch<T>(request)
        choose(screen)
        check(screen.isFinishing)
        shadowOf(home).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** Taps the filter options that show the labels, and the rating option of that many stars. */
    fun tap(screen: Activity, vararg labels: String, stars: Int) {
        val options = arrayListOf<View>()
        labels.forEach { label -> screen.window.decorView.findViewsWithText(options, label, View.FIND_VIEWS_WITH_TEXT) }
        options.distinct().filter { (it as TextView).text in labels }.forEach { it.performClick() }
        screen.window.decorView.findViewWithTag<View>(ContentFilter("$stars.0", "rating", "", "double")).performClick()
    }

    /** Calls the server's API; gives the answer's JSON. */
    fun call(server: BackendServer, path: String, body: RequestBody? = null): JsonObject {
        val request = Request.Builder().url(server.apiUrl + path).method(if (body == null) "GET" else "POST", body)
        Hawk.get<String>("HAWK_ACCESS_TOKEN")?.let { request.header("Authorization", "Bearer $it") }
        return JsonParser.parseString(OkHttpClient().newCall(request.build()).execute().body!!.string()).asJsonObject
    }

    /** Registers an account on the server; gives its tokens and the code of the activation link it prints. */
    fun register(server: BackendServer): Pair<JsonObject, String> {
        val out = System.out
        val printed = ByteArrayOutputStream()
        System.setOut(PrintStream(printed, true))
        val answer = try {
            call(server, "CreateUser", MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("FirstName", "Ani")
                .addFormDataPart("LastName", "Hiker").addFormDataPart("Email", "ani@hikers.example")
                .addFormDataPart("Password", "secret1").build())
        } finally {
            System.setOut(out)
        }
        return answer.getAsJsonObject("_data") to printed.toString().substringAfter("/account/activate/").lineSequence().first().trim()
    }

    /** Registers an account and keeps its tokens as the app does after a login. */
    fun logIn(server: BackendServer) {
        val tokens = register(server).first
        Hawk.put("HAWK_ACCESS_TOKEN", tokens["AccessToken"].asString)
        Hawk.put("HAWK_REFRESH_TOKEN", tokens["RefreshToken"].asString)
    }

    /** The ids of the logged-in account's favourites of a kind ("FavoriteTrails", ...) that the server keeps. */
    fun serverFavourites(server: BackendServer, kind: String): List<String> =
        call(server, "TrailRelatedAccomodationsGuidsTransportsFavorites").getAsJsonObject("_data").getAsJsonArray(kind).map { it.asString }
}
