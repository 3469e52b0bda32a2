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
import com.syrovik.mvp.ListsUser
import com.syrovik.utils.DataManager

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MapActivityTest : WithServer() {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Records a track of trail 101, lists it in My trails and taps its row; gives the intent that the row started. */
    private fun tapRowInMyTrails(beforeTap: (recordedId: String) -> Unit = {}): Intent {
        AppHarness.logIn(server)
        DataManager.fetchTrails2(context, true)
        val id = AppHarness.record(server, "101")
        val list = AppHarness.launch(UserTrailsActivity::class.java)
        val rv = list.findViewById<RecyclerView>(R.id.rv)
        AppHarness.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        beforeTap(id)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return AppHarness.nextStartedActivity()!!
    }

    @Test
    fun drawsTheTrackBesideTheTrailCentresOnTheTrackAndSharesTheTrailLink() {
        val map = AppHarness.launch<MapActivity>(tapRowInMyTrails())
        val mapView = map.findViewById<MapView>(R.id.mapView)
        AppHarness.idleUntil { mapView.annotations.annotationManagers.isNotEmpty() }

        val (trailLine, trackLine) = mapView.annotations.annotationManagers.single().annotations.map { it as PolylineAnnotation }
        assertEquals(Point.fromLngLat(44.7305, 40.1122), trailLine.points.first())
        assertEquals(listOf(Point.fromLngLat(44.73, 40.11), Point.fromLngLat(44.74, 40.12), Point.fromLngLat(44.75, 40.115)),
            trackLine.points)
        val camera = mapView.mapboxMap.cameraState
        assertEquals(44.74, camera.center.longitude(), 1e-9)
        assertEquals(40.115, camera.center.latitude(), 1e-9)
        assertEquals(15.5, camera.zoom, 0.0)

        assertEquals(context.getString(R.string.trail_share_url_prefix) + "/trails/garni-havuts-tar", AppHarness.sharedText(map))
    }

    @Test
    fun aTrackThatCannotBeLoadedShowsTheFailureAndClosesTheScreen() {
        val map = AppHarness.launch<MapActivity>(tapRowInMyTrails { ListsUser.deleteRecorded(server, it) })

        val message = context.getString(R.string.failed_to_load_trail)
        AppHarness.idleUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == message
        }
        AppHarness.confirmDialog()
        AppHarness.idleUntil { map.isFinishing }
    }
}
