/*
 * Tests the trail map screen against a real LocationTrackingService bound through Robolectric.
 * Opening trail 101 must draw its path, markers and callouts. Tracking tests feed GPS fixes
 * through the shadow LocationManager. They check the drawn track, timer, distance and progress,
 * the stop and save dialogs, and the upload. Every opened screen is kept in screens and closed
 * after the test, before tracking stops and the service is destroyed. Permission prompts are
 * answered by replaying the system screen's result. confirm() idles the main looper after each
 * dialog, so the screen acts before the next check.
 */
package com.syrovik.mvp.map

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider

import com.google.firebase.analytics.FirebaseAnalytics
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.gestures.performMapClick
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.viewport.viewport
import com.orhanobut.hawk.Hawk
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.services.LocationTrackingService
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.login.LoginActivity

import io.realm.Realm

import java.io.File
import java.util.Date

import okhttp3.OkHttpClient
import okhttp3.Request

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MapActivityTest : WithServer(catalogue = true) {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Created in setUp. Its binder is registered so that the screen's bindService reaches this
     * same instance, and tests can then call tracker directly.
     */
    private lateinit var service: ServiceController<LocationTrackingService>
    private val tracker get() = service.get()
    private val screens = mutableListOf<ActivityController<MapActivity>>()
    /**
     * Clock for simulated fixes, in milliseconds. Each fix advances it by 10 000, so consecutive
     * fixes are ten seconds apart.
     */
    private var fixTime = 1_000_000L

    // Points of the Garni trail's KML (48 points): indexes 12, 21 and 28.
    private val a = Point.fromLngLat(44.735092, 40.108734)
    private val b = Point.fromLngLat(44.742131, 40.111096)
    private val c = Point.fromLngLat(44.749974, 40.113575)

    @Before
    fun setUp() {
        service = Robolectric.buildService(LocationTrackingService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationTrackingService::class.java), tracker.onBind(Intent()))
        // Enables the GPS provider, the provider that fix() reports locations through.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        // Screens are closed first, then tracking is stopped and the service destroyed.
        screens.forEach { it.pause().stop().destroy() }
        tracker.stopLocationTracking(null)
        service.destroy()
    }

    private fun open(trailId: String) = open(Intent(app, MapActivity::class.java).putExtra("trail_id_key", trailId))

    private fun open(intent: Intent): MapActivity {
        val screen = Robolectric.buildActivity(MapActivity::class.java, intent).setup()
        screens += screen
        // Waits for the trail title, so the trail is loaded before the test acts on the screen.
        return screen.get().also { map -> AppHarness.idleUntil { map.binding.trailTitle.text.isNotEmpty() } }
    }

    private fun trail(id: String) = Realm.getDefaultInstance().where(Trail2::class.java).equalTo("id", id).findFirst()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)

    private fun start(map: MapActivity) {
        // The same button starts and finishes tracking. Idling lets the click's work run before
        // the caller checks anything.
        map.binding.startStopButton.performClick()
        idle()
    }

    /** The device reports a GPS fix, ten seconds after the previous one. */
    private fun fix(point: Point) {
        // Time and elapsedRealtimeNanos come from the same clock, in nanoseconds for the latter.
        // The first fix is at 1 000 000 ms, or 1 000 000 000 000 ns.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            longitude = point.longitude()
            latitude = point.latitude()
            time = fixTime
            elapsedRealtimeNanos = fixTime * 1_000_000
        })
        fixTime += 10_000
        idle()
    }

    /** The system's permission screen answers the app's request; gives the permissions asked. */
    private fun answer(map: MapActivity, result: Int): List<String> {
        // The permission request appears as a started activity, and its extras name the
        // permissions asked for.
        val ask = AppHarness.nextStartedActivity()!!
        val names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Replays the result the system screen would return, giving the same result for every
        // permission asked.
        shadowOf(map).receiveResult(ask, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        idle()
        return names.toList()
    }

    /** Taps the positive button of the dialog shown last, and lets the screen act on it. */
    private fun confirm() {
        AppHarness.confirmDialog()
        idle()
    }

    private fun notification(id: Int): Notification =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    /** The lines drawn by other managers than the markers' and the trail's (which have layer settings). */
    private fun userTracks(map: MapActivity) = map.binding.mapView.annotations.annotationManagers.filter { it.annotationConfig == null }
        .flatMap { it.annotations }.map { (it as PolylineAnnotation).points }

    @Test
    fun trailMapShowsPathMarkersAndCallouts() {
        val map = open("101")
        val mapView = map.binding.mapView
        // Destructuring relies on the order of the managers: markers first, then the trail.
        val (markers, trail) = mapView.annotations.annotationManagers
        val path = (trail.annotations.single() as PolylineAnnotation).points
        val pins = markers.annotations.map { it as PointAnnotation }

        assertEquals("Garni Gorge to Havuts Tar", map.supportActionBar!!.subtitle)
        assertEquals(48, path.size)
        assertEquals(listOf("""{"accomodationId":"301"}""", """{"poiTitle":"Temple of Garni"}""", """{"poiTitle":"Symphony of Stones"}""",
            """{"poiTitle":"Havuts Tar"}""", "null", "null"), pins.map { it.data.toString() })
        // The two pins without data sit on the path's last and first points, in that order.
        assertEquals(listOf(path.last(), path.first()), pins.drop(4).map { it.point })
        // The camera centre is compared to within 1e-6 degrees.
        assertEquals(44.74825, mapView.mapboxMap.cameraState.center.longitude(), 1e-6)
        assertEquals(40.115217, mapView.mapboxMap.cameraState.center.latitude(), 1e-6)

        // A click near one point of interest opens only its callout. The next click, near the
        // guest house, leaves a single callout, which single() checks.
        mapView.mapboxMap.performMapClick(Point.fromLngLat(44.7371, 40.1089))
        assertEquals(listOf("Symphony of Stones"), mapView.viewAnnotationManager.annotations.keys.flatMap { AppHarness.texts(it) })
        mapView.mapboxMap.performMapClick(Point.fromLngLat(44.7275, 40.1195))
        val callout = mapView.viewAnnotationManager.annotations.keys.single()
        assertEquals(listOf("Aregak Guest House"), AppHarness.texts(callout))
        callout.performClick()
        // Tapping the callout opens the accommodation detail with that accommodation's id.
        AppHarness.assertOpens(AccommodationDetailActivity::class.java, "accommodation_id_key", "301")
    }

    @Test
    fun unknownTrailClosesTheScreen() {
        // A trail id missing from Realm finishes the screen during setup.
        val screen = Robolectric.buildActivity(MapActivity::class.java,
            Intent(app, MapActivity::class.java).putExtra("trail_id_key", "999")).setup()
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun insetsDispatchedAgainLeaveTheTitlePaddedOnce() {
        val map = open("101")
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(map.window.decorView, insets)
        val padded = map.binding.trailTitle.paddingBottom
        // Dispatching the same insets a second time must leave the title's bottom padding
        // unchanged.
        ViewCompat.dispatchApplyWindowInsets(map.window.decorView, insets)
        assertEquals(padded, map.binding.trailTitle.paddingBottom)
    }

    @Test
    fun legendMenuShowsTheLegend() {
        val map = open("101")
        shadowOf(map).clickMenuItem(R.id.mapLegend)
        idle()
        assertEquals("Legend", AppHarness.dialogTexts().first())
    }

    @Test
    fun trackingDrawsTheHikeAndShowsTimeDistanceAndProgress() {
        grant()
        val map = open("101")
        start(map)

        assertEquals(map.getString(R.string.finish_tracking), map.binding.startStopButton.text)
        // The foreground id reported by the shadow and the id of the notification carrying the
        // trail name are both checked as they are.
        assertEquals(123456, shadowOf(tracker).lastForegroundNotificationId)
        assertEquals("Garni Gorge to Havuts Tar", notification(23456).extras.getString(Notification.EXTRA_TEXT))
        assertTrue(map.binding.mapView.location.enabled)
        assertNotNull(map.binding.mapView.viewport.state)

        fix(a)
        fix(b)
        // Moving startDate back 65 s makes the timer pass one minute, which the 00:01: check below
        // relies on.
        tracker.startDate = Date(Date().time - 65_000)
        AppHarness.idleUntil { userTracks(map).isNotEmpty() }
        fix(c)
        val shown = map.binding.duration.text.toString()
        // Waits for a timer tick after the third fix, so the duration, distance and progress shown
        // include it.
        AppHarness.idleUntil { map.binding.duration.text.toString() != shown }

        // A timer tick may draw the track between a fix and its append, which then repeats the fix.
        assertEquals(listOf(a, b, c), userTracks(map).single().distinct())
        assertTrue(map.binding.duration.text.startsWith("00:01:"))
        assertEquals("1.38 km", map.binding.distance.text.toString())
        assertEquals("25.0%", map.binding.progress.text.toString())
    }

    @Test
    fun stoppingWhenLoggedInUploadsTheHike() {
        AppHarness.logIn(server)
        grant()
        val map = open("101")
        start(map)
        fix(a)
        fix(b)

        // A second tap while tracking asks whether to finish the hike.
        start(map)
        assertEquals("Finish the hike?", AppHarness.dialogTexts().first())
        confirm()
        assertEquals("Save the hike?", AppHarness.dialogTexts().first())
        confirm()

        // Saving offers the hike for sharing through a chooser before the upload is confirmed.
        assertTrue(AppHarness.chosen().getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("I have just hiked Garni Gorge to Havuts Tar."))
        AppHarness.idleUntil { AppHarness.dialogTexts().firstOrNull() == "Hike saved" }
        assertFalse(tracker.isTracking())
        val recorded = AppHarness.call(server, "GetRecordedTrail").getAsJsonArray("_data").single().asJsonObject
        assertEquals("101", recorded.get("TrailId").asString)
        val kml = OkHttpClient().newCall(Request.Builder().url(recorded.get("UploadedKMLFilePath").asString).build()).execute().body!!.string()
        // The uploaded KML lists the two fixes as longitude, latitude and 0.0 altitude, because
        // the simulated fixes set no altitude.
        assertTrue(kml.contains("44.735092,40.108734,0.0\n44.742131,40.111096,0.0\n</coordinates>"))
        val stop = FirebaseAnalytics.getInstance(app).loggedEvents.last { it.first == "stopTrackingTrail" }.second!!
        // The two fixes a and b are 654 m apart, logged in whole metres; the notification test
        // shows the same distance as 0.65 km.
        assertEquals(654L, stop.getLong("distance_meters"))
    }

    @Test
    fun stoppingWhenLoggedOutKeepsTheHikeForAfterLogin() {
        grant()
        val map = open("101")
        start(map)
        fix(a)
        fix(b)
        start(map)
        confirm()
        confirm()
        // Logged out, saving shows a dialog that leads to login, and the third confirm opens that
        // login screen.
        assertEquals(listOf("Not logged in", "Log in to save this hike to your profile."), AppHarness.dialogTexts().take(2))
        confirm()

        AppHarness.assertOpens(LoginActivity::class.java)
        val saved = File(app.cacheDir, "saveAfterLogin.kml")
        // The KML is written asynchronously, so the test waits for the file.
        AppHarness.idleUntil { saved.exists() }
        assertTrue(saved.readText().contains("44.735092,40.108734,0.0\n44.742131,40.111096,0.0\n</coordinates>"))
        // The file together with this key is what LoginActivityTest's upload-after-login test
        // starts from.
        assertEquals("101", Hawk.get<String>("saveAfterLoginTrailID"))
    }

    @Test
    fun startingWhileAnotherTrailIsTrackedAsksThenSwitches() {
        grant()
        // Trail 102 is tracked before 101 opens, so starting asks to switch trails.
        tracker.startLocationTracking(trail("102"))
        val map = open("101")
        start(map)

        assertEquals(listOf("Change trail?", "You are recording Dilijan to Parz Lake. Stop it and start this trail?"), AppHarness.dialogTexts().take(2))
        confirm()
        assertEquals("101", tracker.trailId)
        assertEquals(map.getString(R.string.finish_tracking), map.binding.startStopButton.text)
    }

    @Test
    fun refusedLocationShowsTheRationaleThatAsksAgain() {
        val map = open("101")
        start(map)
        // The rationale flags are set before the denial, so the screen answers it with the
        // rationale dialog, not the settings route.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)

        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS),
            answer(map, PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("Permission needed", "Location access is needed to show where you are on the trail."), AppHarness.dialogTexts().take(2))
        confirm()
        // Permissions are granted before the second answer, so the screen finds them held and
        // starts tracking.
        grant()
        answer(map, PackageManager.PERMISSION_GRANTED)
        assertTrue(tracker.isTracking())
    }

    @Test
    fun permanentlyRefusedLocationOpensTheAppSettings() {
        val map = open("101")
        start(map)
        // With no rationale flags set, the denial is treated as permanent, and confirming opens
        // the app's settings page.
        answer(map, PackageManager.PERMISSION_DENIED)
        confirm()

        val settings = AppHarness.nextStartedActivity()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:com.syrovik"), settings.data)
    }

    @Test
    fun reportIssueMailsTheLocation() {
        grant()
        val map = open("101")
        map.binding.fabReport.performClick()
        idle()
        // The report is confirmed before any fix exists. The mail is built once the fix arrives,
        // with latitude written before longitude.
        confirm()
        fix(Point.fromLngLat(44.7301, 40.1125))

        val mail = AppHarness.chosen()
        assertEquals(listOf("report@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Issue on trail Garni Gorge to Havuts Tar", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Location: 40.1125, 44.7301"))
    }

    @Test
    fun emergencyDialsBothNumbers() {
        val map = open("101")
        map.binding.fabEmergency.performClick()
        idle()
        // Each button is found on the latest dialog, which is the emergency dialog, and each
        // starts a dial intent.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.call211).performClick()
        assertEquals(Uri.parse("tel:211"), AppHarness.chosen().data)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.call911).performClick()
        assertEquals(Uri.parse("tel:911"), AppHarness.chosen().data)
    }

    @Test
    fun notificationOpensTheMapOfTheTrackedTrail() {
        grant()
        // Tracking starts through the service with no screen open, so the track exists before the
        // notification is tapped.
        tracker.startLocationTracking(trail("101"))
        fix(a)
        fix(b)

        // The notification's PendingIntent is unwrapped to the intent it would start, and the map
        // is opened with it.
        val tap = shadowOf(notification(23456).contentIntent).savedIntent
        val map = open(tap)
        AppHarness.idleUntil { userTracks(map).isNotEmpty() }
        assertEquals(MapActivity::class.java.name, tap.component!!.className)
        assertEquals(map.getString(R.string.finish_tracking), map.binding.startStopButton.text)
        // A map opened from the notification redraws the service's points and shows the tracking
        // state.
        assertEquals(listOf(a, b), userTracks(map).single())
        assertEquals("0.65 km", map.binding.distance.text.toString())
    }
}
