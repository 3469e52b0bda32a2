package com.syrovik.utils

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager

import androidx.test.core.app.ApplicationProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonParser
import com.syrovik.AppHarness
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.TrailPath
import com.syrovik.mvp.home.HomeActivity

import io.realm.Realm

import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    private lateinit var server: BackendServer
    private val http = OkHttpClient()

    @Before
    fun setUp() {
        server = AppHarness.startServer()
        AppHarness.startProcess()
        DataManager.fetchTrails2(ApplicationProvider.getApplicationContext(), true)
    }

    @After
    fun tearDown() = server.stop()

    private fun kml(coordinates: String) = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>" +
        "<Placemark><name>Գառնի</name><LineString><coordinates>$coordinates</coordinates></LineString></Placemark></Document></kml>\n"

    /** Uploads a track as a recorded trail of a new account; its URL as the server lists it. */
    private fun upload(kml: String): String {
        fun call(path: String, token: String?, body: MultipartBody? = null) = JsonParser.parseString(http.newCall(Request.Builder()
            .url(server.apiUrl + path).apply { token?.let { header("Authorization", "Bearer $it") }; body?.let { post(it) } }
            .build()).execute().body!!.string()).asJsonObject["_data"]
        fun form(vararg parts: Pair<String, String>) = MultipartBody.Builder().setType(MultipartBody.FORM)
            .apply { parts.forEach { addFormDataPart(it.first, it.second) } }

        val token = call("CreateUser", null, form("FirstName" to "Ani", "LastName" to "P", "Email" to "ani@example.am", "Password" to "secret1").build())
            .asJsonObject["AccessToken"].asString
        call("AddRecordedTrail", token, form("Description" to "walk", "TrailId" to "101")
            .addFormDataPart("UploadedKMLFile", "walk.kml", kml.toRequestBody("application/vnd.google-earth.kml+xml".toMediaType())).build())
        return call("GetRecordedTrail", token).asJsonArray.last().asJsonObject["UploadedKMLFilePath"].asString
    }

    private fun setKmlOfTrail(id: String, url: String?) = Realm.getDefaultInstance().run {
        beginTransaction()
        where(Trail2::class.java).equalTo("id", id).findFirst()!!.kMLFilePath = url
        commitTransaction()
    }

    private fun pathOf(trailId: String): List<LatLng> {
        val points = CompletableFuture<List<LatLng>>()
        DataManager.fetchTrailPath(trailId) { points.complete(it) }
        return points.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun fetchTrailPathDropsNonPrintableCharactersDefaultsTheAltitudeAndCachesThePath() {
        setKmlOfTrail("101", upload(kml("\n  44.7305,40.1122,1390.0\u0001\n\t44.7313,40.1124\n")))
        val expected = listOf(LatLng(40.1122, 44.7305, 1390.0), LatLng(40.1124, 44.7313, 0.0))

        assertEquals(expected, pathOf("101"))
        assertNotNull(Realm.getDefaultInstance().where(TrailPath::class.java).equalTo("trailId", "101").findFirst())

        server.stop()
        assertEquals(expected, pathOf("101"))
    }

    @Test
    fun fetchTrailPathNeverCallsTheBlockForATrailWithoutKml() {
        setKmlOfTrail("102", null)
        var called = false

        val job = DataManager.fetchTrailPath("102") { called = true }
        runBlocking { withTimeout(10_000) { job.join() } }

        assertFalse(called)
    }

    @Test
    fun fetchKmlPathSplitsTuplesOnAnyWhitespace() {
        val url = upload(kml("44.7305,40.1122,1390.0\t44.7313,40.1124  \n   44.7315,40.1123,1370.6"))

        val points = runBlocking { withTimeout(10_000) { DataManager.fetchKmlPath(url).await() } }

        assertEquals(listOf(LatLng(40.1122, 44.7305, 1390.0), LatLng(40.1124, 44.7313, 0.0), LatLng(40.1123, 44.7315, 1370.6)), points)
    }

    @Test
    fun aSyncBringingAFewNewTrailsPostsTheNotificationThatOpensHome() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        DataManager.fetchTrails2(context, true)
        assertEquals(0, notifications.allNotifications.size)
        Realm.getDefaultInstance().executeTransaction { realm ->
            val older = realm.copyFromRealm(realm.where(Trail2::class.java).findAll()).take(4)
            realm.delete(Trail2::class.java)
            realm.copyToRealmOrUpdate(older)
        }

        DataManager.fetchTrails2(context, true)

        val notification = notifications.allNotifications.single()
        assertEquals("New trails", notification.extras.getString(Notification.EXTRA_TITLE))
        AppHarness.launch<HomeActivity>(shadowOf(notification.contentIntent).savedIntent)
        assertTrue(FirebaseAnalytics.getInstance(context).loggedEvents.any { it.first == "NewTrailsNotificationOpened" })
    }
}
