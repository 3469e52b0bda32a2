/*
 * Tests the extension helpers in utils. await on API calls turns error bodies, non-JSON bodies,
 * transport errors and bodiless successes into exceptions. The file also covers afterMeasured,
 * stripHtml, setHtml and toFixed. The API tests point the `syrovik.api.url` system property at a
 * TinyServer. tearDown clears that property and restores the default locale, since both are global
 * to the JVM and would leak into other tests.
 */
package com.syrovik.utils

import android.app.Activity
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.syrovik.AppHarness
import com.syrovik.api.ApiService2
import com.syrovik.components.models.ApiException

import java.net.ConnectException
import java.net.ServerSocket
import java.util.Locale


import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {

    private val defaultLocale = Locale.getDefault()

    @After
    fun tearDown() {
        System.clearProperty("syrovik.api.url")
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun awaitTurnsErrorBodiesIntoApiExceptionsWithTheMappedString() {
        // Answers every request with 400 and a JSON body whose message and responseId both come
        // from the last path segment, so each id echoes back.
        TinyServer { path -> 400 to """{"message":"server says ${path.substringAfterLast('/')}","responseId":${path.substringAfterLast('/')}}""" }.use {
            System.setProperty("syrovik.api.url", it.url)
            for (id in listOf(3, 19)) {
                // The id passed to verifyRegistration ends the request path, so it becomes the
                // responseId of the error.
                val error = AppHarness.awaited { ApiService2.createService().verifyRegistration("$id").await() }.exceptionOrNull() as ApiException
                assertEquals("server says $id", error.message)
                // translatedErrorId is stringResFromApiResID of the responseId: 3 maps to its own
                // string, while 19 is outside the table and maps to the generic one.
                assertEquals(stringResFromApiResID(id), error.translatedErrorId)
            }
        }
    }

    @Test
    fun awaitGivesAPlainExceptionForANonJsonBodyAndTheTransportErrorAsItIs() {
        TinyServer { 502 to "<html><body>Bad Gateway</body></html>" }.use {
            System.setProperty("syrovik.api.url", it.url)
            val error = AppHarness.awaited { ApiService2.createService().userProfile().await() }.exceptionOrNull()!!
            // An HTML error body cannot be parsed as JSON, so await gives a plain exception with a
            // fixed message instead of an ApiException.
            assertFalse(error is ApiException)
            assertEquals("Something went wrong.", error.message)
        }

        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("syrovik.api.url", "http://127.0.0.1:$closedPort/")
        // The ConnectException from the refused connection comes through await unchanged.
        assertTrue(AppHarness.awaited { ApiService2.createService().userProfile().await() }.exceptionOrNull() is ConnectException)
    }

    @Test
    fun awaitGivesAnExceptionForASuccessWithoutBody() {
        TinyServer { 204 to "" }.use {
            System.setProperty("syrovik.api.url", it.url)
            val error = AppHarness.awaited { ApiService2.createService().deleteRecordedTrail("7").await() }.exceptionOrNull()
            // A 204 has no body, and await surfaces that as a NullPointerException; the assertion
            // message prints the actual error.
            assertTrue("$error", error is NullPointerException)
        }
    }

    @Test
    fun afterMeasuredRunsOnceTheViewHasASizeAndOnlyOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        var runs = 0
        // The view is not attached yet, so it is never measured and the block cannot run.
        view.afterMeasured { runs++ }
        assertEquals(0, runs)

        activity.setContentView(view)
        AppHarness.idleUntil { runs > 0 }
        // A second layout must not run the block again; it fires for the first measure only.
        view.requestLayout()
        AppHarness.idleUntil { !view.isLayoutRequested }
        assertEquals(1, runs)

        // On a view that is already measured, the block runs at once, synchronously.
        view.afterMeasured { runs++ }
        assertEquals(2, runs)
    }

    @Test
    fun stripHtmlDropsTagsEntitiesStyleBlocksAndSpaceRuns() {
        // Tags are removed, and `&nbsp;` and the double space are removed entirely rather than
        // turned into spaces: "Hi&nbsp;there  now" becomes "Hitherenow".
        assertEquals("Hitherenow", "<p>Hi&nbsp;there  now</p>".stripHtml())
        // A style block loses its contents along with its tags.
        assertEquals("Trail", "<style>p { color: red; }</style><b>Trail</b>".stripHtml())
    }

    @Test
    fun setHtmlShowsCompactStyledText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val html = "<p><b>Garni</b> &amp; Havuts Tar</p><p>Next</p>"

        val plain = TextView(activity).apply { setHtml(html) }
        val compat = AppCompatTextView(activity).apply { setHtml(html) }

        for (view in listOf(plain, compat)) {
            // Both view types must give the same result: entities decoded, and each paragraph
            // ending in a single newline, including the last.
            assertEquals("Garni & Havuts Tar\nNext\n", view.text.toString())
            // `<b>` must become exactly one bold StyleSpan.
            val bold = (view.text as Spanned).getSpans(0, view.text.length, StyleSpan::class.java).single()
            assertEquals(Typeface.BOLD, bold.style)
        }
    }

    @Test
    fun toFixedRoundsInTheDefaultLocale() {
        Locale.setDefault(Locale.US)
        // 6.2137 to two places gives "6.21", and 1.25f to one place gives "1.3".
        assertEquals("6.21", 6.2137.toFixed(2))
        assertEquals("1.3", 1.25f.toFixed(1))
        Locale.setDefault(Locale.GERMANY)
        // Under the German locale the decimal separator is a comma.
        assertEquals("6,2", 6.2137.toFixed(1))
    }
}
