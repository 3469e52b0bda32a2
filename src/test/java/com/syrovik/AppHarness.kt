package com.syrovik

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.components.models.RealmString
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.TrailPath
import com.syrovik.components.models.trail2.Transport2
import com.syrovik.components.models.trail2.UserTrail

import io.realm.Realm

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import server.BackendServer

/**
 * What the tests and the start command share: the stand-in server behind the app's settings, the
 * system's part in starting the app, and waiting for the app's background work.
 */
object AppHarness {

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

    /** The texts that a screen shows, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
