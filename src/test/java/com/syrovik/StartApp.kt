package com.syrovik

import android.app.Activity
import android.content.Intent

import androidx.test.core.app.ApplicationProvider

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): starts the stand-in server, launches the manifest's launcher
 * intent in Robolectric as a phone would, follows the screens the app opens and prints each with
 * the texts it shows. It is a start, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val server = AppHarness.startServer()
        AppHarness.startProcess()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        while (intent != null) {
            val screen = AppHarness.launch<Activity>(intent)
            // Waits until the screen opens the next one, or a few seconds for it to settle.
            var next: Intent? = null
            runCatching { AppHarness.idleUntil(5_000) { next = AppHarness.nextStartedActivity(); next != null } }
            print(screen)
            intent = next
        }
        server.stop()
    }

    private fun print(screen: Activity) {
        println("== " + screen.javaClass.simpleName + (screen.title?.let { " \"$it\"" } ?: ""))
        AppHarness.texts(screen.window.decorView).forEach { println("   $it") }
    }
}
