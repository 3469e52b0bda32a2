/*
 * Runs MapActivity under Robolectric against the test server and always reaches it the way a user
 * would. Each test logs in, syncs trails, records a track of trail 101, opens My trails, taps that
 * row, and launches the screen with the intent the tap started. The main test checks the two
 * polylines, the camera and the shared link. The other tests spoil one input through the beforeTap
 * hook: empty coordinates, a recording deleted on the server, a bad trail KML path, or an emptied
 * UserTrail table. They then expect the failure dialog or an immediate finish, and the last test
 * checks that the screen gives back the Realm it used.
 */
package com.syrovik.mvp.usertrails

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.syrovik.AppHarness
import com.syrovik.R
import com.syrovik.WithServer
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.mvp.ListsUser
import com.syrovik.utils.DataManager

import io.realm.Realm

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MapActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Records a track of trail 101, lists it in My trails and taps its row; gives the intent that the row started. */
    private fun tapRowInMyTrails(kml: String = AppHarness.TRACK, beforeTap: (recordedId: String) -> Unit = {}): Intent {
        AppHarness.logIn(server)
        DataManager.fetchTrails2(context, true)
        // The returned id is the server's id for the new recording, which beforeTap receives to
        // delete it there.
        val id = AppHarness.record(server, "101", kml)
        val list = AppHarness.launch(UserTrailsActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        // Row 0 must be bound before the hook and the click, or the `!!` below throws.
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        // beforeTap runs after the list has shown the row but before the click, so whatever it
        // breaks only affects the map screen, not the list.
        beforeTap(id)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return AppHarness.nextStartedActivity()!!
    }

    @Test
    fun drawsTheTrackBesideTheTrailCentresOnTheTrackAndSharesTheTrailLink() {
        val map = AppHarness.launch<MapActivity>(tapRowInMyTrails())
        val mapView = map.findViewById<MapView>(R.id.mapView)
        AppHarness.idleUntil { mapView.annotations.annotationManagers.isNotEmpty() }

        // The single annotation manager must hold exactly two polylines, in this order: the trail
        // first and the recorded track second. A second manager fails `single()`, and fewer than
        // two annotations fail the destructuring.
        val (trailLine, trackLine) = mapView.annotations.annotationManagers.single().annotations.map { it as PolylineAnnotation }
        assertEquals(Point.fromLngLat(44.7305, 40.1122), trailLine.points.first())
        assertEquals(listOf(Point.fromLngLat(44.73, 40.11), Point.fromLngLat(44.74, 40.12), Point.fromLngLat(44.75, 40.115)),
            trackLine.points)
        val camera = mapView.mapboxMap.cameraState
        // The expected centre is the middle of the track's bounding box, not its middle point:
        // longitude (44.73 + 44.75) / 2 = 44.74 and latitude (40.11 + 40.12) / 2 = 40.115.
        assertEquals(44.74, camera.center.longitude(), 1e-9)
        assertEquals(40.115, camera.center.latitude(), 1e-9)
        assertEquals(15.5, camera.zoom, 0.0)

        assertEquals(context.getString(R.string.trail_share_url_prefix) + "/trails/garni-havuts-tar", AppHarness.sharedText(map))
    }

    @Test
    fun aTrackWithoutPointsCentresOnTheTrail() {
        // `(?s)` lets `.` match newlines, so a coordinates block spread over several lines is
        // emptied as a whole.
        val empty = AppHarness.TRACK.replace(Regex("(?s)<coordinates>.*</coordinates>"), "<coordinates>\n</coordinates>")
        val mapView = AppHarness.launch<MapActivity>(tapRowInMyTrails(empty)).findViewById<MapView>(R.id.mapView)
        // The camera moves asynchronously, so the test waits for the zoom to reach 15.5 before
        // reading the centre.
        AppHarness.idleUntil { mapView.mapboxMap.cameraState.zoom == 15.5 }
        assertEquals(44.74825, mapView.mapboxMap.cameraState.center.longitude(), 1e-6)
        assertEquals(40.115217, mapView.mapboxMap.cameraState.center.latitude(), 1e-6)
    }

    /** The screen shows that the trail failed to load, and OK closes it. */
    private fun failsAndCloses(map: MapActivity) {
        val message = context.getString(R.string.failed_to_load_trail)
        // Waits for an AlertDialog whose message text equals the string exactly; any other latest
        // dialog keeps the wait going.
        AppHarness.idleUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == message
        }
        AppHarness.confirmDialog()
        AppHarness.idleUntil { map.isFinishing }
    }

    @Test
    fun aTrackThatCannotBeLoadedShowsTheFailureAndClosesTheScreen() =
        failsAndCloses(AppHarness.launch(tapRowInMyTrails { ListsUser.deleteRecorded(server, it) }))

    @Test
    fun aTrailPathThatCannotBeLoadedShowsTheFailureToo() = failsAndCloses(AppHarness.launch(tapRowInMyTrails {
        Realm.getDefaultInstance().run {
            beginTransaction()
            where(Trail2::class.java).equalTo("id", "101").findFirst()!!.kMLFilePath = server.apiUrl.replace("api/mobile/", "files/kml/none.kml")
            commitTransaction()
        }
    }))

    @Test
    fun aRecordGoneFromTheStoreClosesTheScreen() {
        val intent = tapRowInMyTrails {
            Realm.getDefaultInstance().run {
                beginTransaction()
                // Deletes every UserTrail locally, so the record the intent refers to is gone
                // before MapActivity starts.
                delete(UserTrail::class.java)
                commitTransaction()
            }
        }
        // The screen must finish during launch itself, which is why isFinishing is read without
        // waiting.
        assertTrue(AppHarness.launch<MapActivity>(intent).isFinishing)
    }

    @Test
    fun givesBackItsRealmWhenDestroyed() {
        val intent = tapRowInMyTrails()
        // The steps before leave references to this thread's Realm open; they are given back, so the test's is the only one.
        Realm.getDefaultInstance().let { while (!it.isClosed) it.close() }
        val realm = Realm.getDefaultInstance()
        // buildActivity is used instead of AppHarness.launch so the test can drive pause, stop and
        // destroy by hand.
        val screen = Robolectric.buildActivity(MapActivity::class.java, intent).setup()
        val mapView = screen.get().findViewById<MapView>(R.id.mapView)
        AppHarness.idleUntil { mapView.annotations.annotationManagers.isNotEmpty() }
        screen.pause().stop().destroy()
        // Realm counts references per thread, so this close leaves the instance closed only if the
        // activity closed every reference it opened.
        realm.close()
        assertTrue(realm.isClosed)
    }
}
