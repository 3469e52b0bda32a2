/*
 * Exercises DataManager against the test server with the catalogue enabled. It covers fetching and
 * parsing a trail's KML path, caching that path in Realm as a TrailPath, a trail sync that fails
 * partway, and the notification posted when a sync adds trails. Tracks are uploaded as a user's
 * recording, and the trail's kMLFilePath in Realm is pointed at the uploaded file's URL, so
 * fetchTrailPath parses KML that the test wrote.
 */
package com.syrovik.utils

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager

import androidx.test.core.app.ApplicationProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.AppHarness
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.TrailPath
import com.syrovik.mvp.home.HomeActivity

import io.realm.Realm

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataManagerTest : WithServer(catalogue = true) {

    /**
     * Builds a minimal KML document with one LineString; the coordinates text is inserted as
     * given, so whitespace and control characters reach the parser untouched.
     */
    private fun kml(coordinates: String) = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>" +
        "<Placemark><name>Գառնի</name><LineString><coordinates>$coordinates</coordinates></LineString></Placemark></Document></kml>\n"

    /** Uploads a track as a recorded trail of a new account, logged in; its URL as the server lists it. */
    private fun upload(kml: String): String {
        AppHarness.logIn(server)
        AppHarness.record(server, "101", kml)
        // The last entry of the server's list is taken as the recording just made.
        return AppHarness.call(server, "GetRecordedTrail")["_data"].asJsonArray.last().asJsonObject["UploadedKMLFilePath"].asString
    }

    /**
     * Passing null leaves the trail with no KML path at all.
     */
    private fun setKmlOfTrail(id: String, url: String?) = Realm.getDefaultInstance().run {
        beginTransaction()
        where(Trail2::class.java).equalTo("id", id).findFirst()!!.kMLFilePath = url
        commitTransaction()
    }

    /**
     * fetchTrailPath reports through a callback; the future turns that into a blocking get that
     * throws a TimeoutException if the callback never comes within 10 seconds.
     */
    private fun pathOf(trailId: String): List<LatLng> {
        val points = CompletableFuture<List<LatLng>>()
        DataManager.fetchTrailPath(trailId) { points.complete(it) }
        return points.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun fetchTrailPathDropsNonPrintableCharactersDefaultsTheAltitudeAndCachesThePath() {
        setKmlOfTrail("101", upload(kml("\n  44.7305,40.1122,1390.0\u0001\n\t44.7313,40.1124\n")))
        // KML gives longitude first while LatLng takes latitude first: "44.7305,40.1122,1390.0"
        // becomes LatLng(40.1122, 44.7305, 1390.0), and a tuple without altitude gets 0.0.
        val expected = listOf(LatLng(40.1122, 44.7305, 1390.0), LatLng(40.1124, 44.7313, 0.0))

        assertEquals(expected, pathOf("101"))
        assertNotNull(Realm.getDefaultInstance().where(TrailPath::class.java).equalTo("trailId", "101").findFirst())

        // With the server stopped, the second result can only come from the TrailPath stored by
        // the first call.
        server.stop()
        assertEquals(expected, pathOf("101"))
    }

    @Test
    fun fetchTrailPathNeverCallsTheBlockForATrailWithoutKml() {
        setKmlOfTrail("102", null)
        var called = false

        // fetchTrailPath returns a Job; joining it means `called` is read after the work has
        // ended, not merely before the callback had a chance to run.
        val job = DataManager.fetchTrailPath("102") { called = true }
        runBlocking { withTimeout(10_000) { job.join() } }

        assertFalse(called)
    }

    @Test
    fun aSyncFailingWhileItWritesKeepsTheTrailsAndTheNextOneRuns() {
        // The stored trail count before the failing sync.
        val trails = Realm.getDefaultInstance().where(Trail2::class.java).count()
        // A trail list holding an empty entry fails while the tables are being refilled
        TinyServer { path -> 200 to (if (path.endsWith("Favorites")) """{"_successful":true,"_data":{}}""" else """{"_successful":true,"_data":[null]}""") }.use {
            System.setProperty("syrovik.api.url", it.url)
            // fetchTrails2 reports the failure by returning false instead of throwing.
            assertFalse(DataManager.fetchTrails2(AppHarness.context, true))
        }
        // An unchanged count means the failed sync left the stored trails as they were.
        assertEquals(trails, Realm.getDefaultInstance().where(Trail2::class.java).count())

        // Points the API back at the test server; the next sync must succeed, so the failure left
        // nothing behind that blocks it.
        System.setProperty("syrovik.api.url", server.apiUrl)
        assertTrue(DataManager.fetchTrails2(AppHarness.context, true))
    }

    @Test
    fun fetchKmlPathSplitsTuplesOnAnyWhitespace() {
        // The tuples are separated by a tab, then by two spaces, a newline and three spaces.
        val url = upload(kml("44.7305,40.1122,1390.0\t44.7313,40.1124  \n   44.7315,40.1123,1370.6"))

        // fetchKmlPath returns a deferred result, awaited here within a 10 second limit.
        val points = runBlocking { withTimeout(10_000) { DataManager.fetchKmlPath(url).await() } }

        assertEquals(listOf(LatLng(40.1122, 44.7305, 1390.0), LatLng(40.1124, 44.7313, 0.0), LatLng(40.1123, 44.7315, 1370.6)), points)
    }

    @Test
    fun aSyncBringingAFewNewTrailsPostsTheNotificationThatOpensHome() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        DataManager.fetchTrails2(context, true)
        // The first sync posts no notification.
        assertEquals(0, notifications.allNotifications.size)
        Realm.getDefaultInstance().run {
            beginTransaction()
            // Keeps only four stored trails, so the next sync brings the rest back as new trails.
            val older = copyFromRealm(where(Trail2::class.java).findAll()).take(4)
            delete(Trail2::class.java)
            copyToRealmOrUpdate(older)
            commitTransaction()
        }

        DataManager.fetchTrails2(context, true)

        val notification = notifications.allNotifications.single()
        assertEquals("New trails", notification.extras.getString(Notification.EXTRA_TITLE))
        // Opens HomeActivity with the intent saved in the notification's PendingIntent, as a tap
        // on the notification would.
        AppHarness.launch<HomeActivity>(shadowOf(notification.contentIntent).savedIntent)
        // Opening Home that way must log the NewTrailsNotificationOpened analytics event.
        assertTrue(FirebaseAnalytics.getInstance(context).loggedEvents.any { it.first == "NewTrailsNotificationOpened" })
    }
}
