package com.syrovik

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.orhanobut.hawk.Hawk
import com.syrovik.components.models.RealmString
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.TrailPath
import com.syrovik.components.models.trail2.Transport2
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.utils.DataManager

import io.realm.Realm

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import server.BackendServer

/** A test against a fresh stand-in server, in a freshly started process; with [catalogue], synced as the app syncs it. */
abstract class WithServer(private val catalogue: Boolean = false) {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
        if (catalogue) DataManager.fetchTrails2(AppHarness.context, true)
    }

    @After
    fun stopServer() = server.stop()
}

/**
 * What the tests and the start command share: the stand-in server behind the app's settings, the
 * system's part in starting the app, waiting for the app's background work, the screens it starts
 * and its dialogs, and accounts made through the server's HTTP API.
 */
object AppHarness {

    /** A recorded track near Garni: three points, lng,lat,alt. */
    const val TRACK = """<?xml version="1.0" encoding="UTF-8"?>
<kml xmlns="http://www.opengis.net/kml/2.2"><Document><Placemark><LineString><coordinates>
44.7300,40.1100,1400 44.7400,40.1200,1300 44.7500,40.1150,1200
</coordinates></LineString></Placemark></Document></kml>"""

    private val http = OkHttpClient()

    /** The app's context. */
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts a fresh stand-in server and points the app at it. */
    fun startServer(): BackendServer = BackendServer.start().also {
        System.setProperty("syrovik.api.url", it.apiUrl)
        System.setProperty("syrovik.weather.url", it.weatherUrl)
    }

    /**
     * Does what the system does when the process starts: creates the manifest's content provider,
     * which initialises WorkManager. The store lives as long as the process, so it is emptied.
     */
    fun startProcess() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.syrovik.androidx-startup")
        Realm.getDefaultInstance().run {
            beginTransaction()
            listOf(Trail2::class.java, Guide2::class.java, Accommodation2::class.java, Poi2::class.java, Transport2::class.java,
                TrailPath::class.java, UserTrail::class.java, RealmString::class.java).forEach { delete(it) }
            commitTransaction()
        }
        FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).loggedEvents.clear()
    }

    /** What await gives a coroutine, waited for as the app's screens wait (callbacks on the main looper). */
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    fun <T> awaited(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        GlobalScope.launch(Dispatchers.Unconfined) { result = runCatching { block() } }
        idleUntil { result != null }
        return result!!
    }

    /** Runs the main looper until the condition holds, while background threads go on. */
    fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    /** idleUntil with the main looper's clock moving on, so delayed work there runs too. */
    fun settle(condition: () -> Boolean) = idleUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    /** The next activity that the app asked the system to start, if any. */
    fun nextStartedActivity(): Intent? =
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity

    /** Starts an activity from an intent as the system would, through onResume. */
    fun <T : Activity> launch(intent: Intent): T {
        val component = intent.component ?: ApplicationProvider.getApplicationContext<android.content.Context>()
            .packageManager.resolveActivity(intent, 0)!!.activityInfo.let { android.content.ComponentName(it.packageName, it.name) }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<T>
        return Robolectric.buildActivity(type, intent.setComponent(component)).setup().get()
    }

    /** Launches a screen that reads no extras. */
    fun <T : Activity> launch(screen: Class<T>): T = launch(Intent(context, screen))

    /** Checks the next screen that the app starts, waiting for it: its type and the id under the key. */
    fun assertOpens(type: Class<*>, key: String? = null, id: String? = null) {
        var next: Intent? = null
        settle { next = nextStartedActivity(); next != null }
        assertEquals(type.name to id, next!!.component!!.className to key?.let { next!!.getStringExtra(it) })
    }

    /** The intent inside the chooser that the app starts next, waiting for it. */
    fun chosen(): Intent {
        var chooser: Intent? = null
        idleUntil { chooser = nextStartedActivity(); chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        return chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    /** Taps share and gives the text of the sent intent inside the chooser. */
    fun sharedText(activity: Activity): String? {
        shadowOf(activity).clickMenuItem(R.id.actionShare)
        val send = chosen()
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)
    }

    /** The texts of the dialog shown last, or none if it is not showing. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it) } ?: emptyList()

    /** Taps the positive button of the dialog shown last. */
    fun confirmDialog() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** The texts that a screen shows, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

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

    /** A JSON request body. */
    fun json(text: String): RequestBody = text.toRequestBody("application/json".toMediaType())

    /** Calls the server's API as the user logged in in Hawk, if any (a POST when there is a body); gives the answer's JSON. */
    fun call(server: BackendServer, path: String, body: RequestBody? = null): JsonObject {
        val request = Request.Builder().url(server.apiUrl + path).method(if (body == null) "GET" else "POST", body)
        Hawk.get<String>("HAWK_ACCESS_TOKEN")?.let { request.header("Authorization", "Bearer $it") }
        return http.newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Registers an account on the server; gives its tokens and the code of the activation link it prints. */
    fun register(server: BackendServer, email: String = "ann@example.com", password: String = "secret12"): Pair<JsonObject, String> {
        var answer: JsonObject? = null
        val printed = printedDuring {
            answer = call(server, "CreateUser", MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("FirstName", "Ann")
                .addFormDataPart("LastName", "Lee").addFormDataPart("Email", email).addFormDataPart("Password", password).build())
        }
        return answer!!.getAsJsonObject("_data") to Regex("account/activate/(\\w+)").find(printed)!!.groupValues[1]
    }

    /** Registers an account and follows the activation link that the server prints. */
    fun createActive(server: BackendServer, email: String, password: String) =
        check(call(server, "ActivateUser/" + register(server, email, password).second)["_successful"].asBoolean)

    /** The server's answer to a login with the email and password. */
    fun authenticate(server: BackendServer, email: String, password: String): JsonObject =
        call(server, "AuthenticateUser", json("""{"UserEmail":"$email","Password":"$password"}"""))

    /** Registers and activates an account, logs in through the API and keeps the tokens where the login screen puts them. */
    fun logIn(server: BackendServer, email: String = "ann@example.com", password: String = "secret12") {
        createActive(server, email, password)
        val tokens = authenticate(server, email, password)["_data"].asJsonObject
        Hawk.put("HAWK_ACCESS_TOKEN", tokens["AccessToken"].asString)
        Hawk.put("HAWK_REFRESH_TOKEN", tokens["RefreshToken"].asString)
    }

    /** The ids of the logged-in account's favourites of a kind ("FavoriteTrails", ...) that the server keeps. */
    fun serverFavourites(server: BackendServer, kind: String): List<String> =
        call(server, "TrailRelatedAccomodationsGuidsTransportsFavorites").getAsJsonObject("_data").getAsJsonArray(kind).map { it.asString }

    /** Uploads a recorded track of the trail as the logged-in user; gives its id. */
    fun record(server: BackendServer, trailId: String, kml: String = TRACK): String =
        call(server, "AddRecordedTrail", MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("Description", "").addFormDataPart("TrailId", trailId)
            .addFormDataPart("UploadedKMLFile", "track.kml", kml.toRequestBody("application/vnd.google-earth.kml+xml".toMediaType()))
            .build())["_data"].asString
}
