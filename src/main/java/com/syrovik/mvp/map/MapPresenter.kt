/*
 * Drives a map screen for one stored trail. It loads the trail from Realm, fetches its route, and
 * pushes content, tracking state, progress and KML uploads to the view. A LocationTrackingService
 * is attached with setTrackerService and released with clearTrackerService. While it is attached,
 * a one-second Timer refreshes duration and distance, and a location listener appends points and
 * recomputes progress. Progress compares the tracker's latest recorded position with the route in
 * points, which is filled once fetchTrailPath calls back. Starting tracking while another trail is
 * tracked asks first, unless forced.
 */
package com.syrovik.mvp.map

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.location.LocationCallback
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.services.LocationTrackingService
import com.syrovik.utils.DataManager
import com.syrovik.utils.LatLng
import com.syrovik.utils.await
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * trailId selects the Realm row; when no row matches, only the not-found dialog is shown and no
 * path is fetched.
 */
class MapPresenter(private val view: MapContract.MapView, trailId: String) : MapContract.MapPresenter {

    /**
     * Loaded once in init; stays null when no stored trail has the given id.
     */
    var trail : Trail2? = null
    /**
     * Last computed share of the route, from 0.0 up to just below 100; reset to 0.0 when tracking
     * stops.
     */
    var percentage : Double = 0.0

    private var tracker: LocationTrackingService? = null

    private var timeUpdater: Timer? = null
    /**
     * Time in milliseconds of the last progress computation. A value of 0 makes the next unforced
     * update run, since the gap then exceeds a minute.
     */
    private var lastProgressUpdate = 0L

    /**
     * Route points from fetchTrailPath; null until the callback arrives, and progress is skipped
     * while this is null or empty.
     */
    var points: ArrayList<LatLng>? = null


    init {
        trail = Realm.getDefaultInstance()
            .where(Trail2::class.java).equalTo("id", trailId).findFirst()

        view.setPresenter(this)

        if (trail == null) {
            view.showTrailNotFoundDialog()
        } else {
            // points is assigned before the view is told, so progress calculations can use it from
            // then on; the view calls go through the main dispatcher.
            DataManager.fetchTrailPath(trail!!.id!!) { path ->
                this.points = path
                GlobalScope.launch(Dispatchers.Main) {
                    view.showContent(
                        trail!!,
                        trail!!.title ?: "",
                        path,
                        trail!!.relatedAccommodations,
                        trail!!.pointsOfInterest
                    )

                    view.onDismissLoading()
                }
            }
        }
    }

    override fun isTrackingOwnRoute(): Boolean {
        // Elvis binds tighter than &&, so with no tracker this is false; otherwise the service
        // must be tracking and be bound to this trail.
        return tracker?.isTracking() ?: false && tracker?.trailId == trail?.id
    }

    override fun isTracking(): Boolean {
        return tracker?.isTracking() ?: false
    }

    override fun startLocationTracking(force: Boolean) {

        // Nothing can start until setTrackerService has attached a service.
        if (tracker == null) return

        // The dialog appears only when a different trail is being tracked and force is false;
        // calling again with force true switches to this trail.
        if (!force
            && tracker?.trailId != null
            && tracker?.trailId != trail?.id
            && tracker?.isTracking() == true
        ) {
            val otherTrail = Realm.getDefaultInstance().where(Trail2::class.java)
                .equalTo("id", tracker?.trailId)
                .findFirst()

            view.showChangeTrailDialog(otherTrail?.title)
        } else {

            tracker?.startLocationTracking(this.trail)

            view.clearUserTrackfromMap()

            // Re-checked after starting, because the layer is enabled only once the service
            // reports it is tracking this trail.
            if (tracker?.isTracking() == true && tracker?.trailId == trail?.id) {
                view.enableLocationLayer()
            }

            // Redraws the recorded track and installs the listener that extends it.
            registerForLocationUpdates()

            updateButtonState()
        }
    }

    override fun stopLocationTracking() {
        if (tracker == null) return

        tracker?.stopLocationTracking(this.trail)
        // Zeroing both lets the next session compute progress immediately instead of waiting out
        // the one-minute gap.
        lastProgressUpdate = 0
        percentage = 0.0

        updateButtonState()
    }

    override fun getSingleLocationUpdate(locationUpdate: LocationCallback) {
        tracker?.getSingleLocationUpdate(locationUpdate)
    }

    private fun updateButtonState() {
        if (tracker != null) {
            // When the tracker belongs to another trail, the button is left as it is.
            if (tracker!!.trailId == trail?.id) {
                view.showStartStopButton(tracker!!.isTracking())
            }
        } else {
            view.showStartStopButton(false)
        }
    }

    private fun registerForLocationUpdates() {
        // The local copy is the one the listener captures, while this.tracker is read inside it to
        // detect detachment.
        val tracker = this.tracker ?: return

        if (tracker.trailId == trail?.id) {

            view.clearUserTrackfromMap()

            // Replays everything already recorded so the map matches the service's path.
            tracker.path?.forEach { view.addPointToUserTrack(it) }

            // Forced so the initial progress shows at once rather than after a minute.
            updateProgressPercentage(tracker, true)

            tracker.locationUpdateListener = listener@{
                // Once clearTrackerService has let go of the service, the listener takes itself off
                // it; setTrackerService registers it again.
                if (this.tracker == null) {
                    tracker.locationUpdateListener = null
                    return@listener
                }
                val lastPosition = this.tracker!!.lastPosition!!

                // Not forced, so updates from the listener recompute progress at most once every
                // 60 seconds.
                updateProgressPercentage(tracker)

                GlobalScope.launch(Dispatchers.Main) {
                    view.addPointToUserTrack(lastPosition)
                }
            }
        }
    }

    private fun updateProgressPercentage(tracker: LocationTrackingService, force: Boolean = false) {

        //Only update once a minute unless forced
        if (!force && System.currentTimeMillis() - lastProgressUpdate < 60_000) {
            return
        }

        // With no route or no recorded positions there is nothing to compare, and percentage keeps
        // its old value.
        if (points.isNullOrEmpty() || tracker.path.isNullOrEmpty()) {
            return
        }

        val total = points?.size?.toDouble() ?: 1.0

        val lastPosition = tracker.path.last()

        // -1f marks that no distance is held yet, so the first point is always taken.
        var smallestDist = -1f
        var indexOfClosestPoint = 0

        points?.forEachIndexed { i, latLng ->
            val dist = latLng.distanceTo(lastPosition)

            // For example, if point 0 is 40 away and point 10 is 3 away, index 10 wins. If no
            // later point is nearer and within 5, index 0 stays.
            if (smallestDist == -1f) {
                //if we don't have an smallest distance yet then set it
                smallestDist = dist
                indexOfClosestPoint = i
            } else if (dist < smallestDist && dist <= 5.0) {
                //if the distance is smaller then just update
                smallestDist = dist
                indexOfClosestPoint = i
            } else if (smallestDist < dist && dist <= 5.0) {
                //do nothing because we are walking away
            }
        }

        // The closest point's index over the point count, as a percentage; with 120 points and
        // index 30 this gives 25.0, and the last point gives 119/120, so it never reaches 100.
        this.percentage = indexOfClosestPoint / total * 100
        lastProgressUpdate = System.currentTimeMillis()

        GlobalScope.launch(Dispatchers.Main) {
            view.updateProgress(percentage)
        }

        Log.i("MapPresenter", "Percentage of route done: $percentage")
    }

    override fun clearTrackerService() {
        // With the field cleared, the listener removes itself on its next call, and the one-second
        // refresh stops.
        tracker = null
        timeUpdater?.cancel()
    }

    override fun setTrackerService(tracker: LocationTrackingService) {
        this.tracker = tracker

        // The button shows "tracking" only for a service already tracking this trail, e.g. after
        // the screen is reopened.
        view.showStartStopButton(tracker.isTracking() && tracker.trailId == trail?.id)

        if (tracker.isTracking() && tracker.trailId == trail?.id) {

            tracker.lastPosition?.let { view.animateCameraTo(it) }

            view.enableLocationLayer()

            registerForLocationUpdates()
        }

        // Fires immediately and then every 1000 ms; each tick switches to the main dispatcher
        // before touching the view.
        timeUpdater = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(Dispatchers.Main) {
                        if (isTrackingOwnRoute()) {
                            if (!view.hasUserTrack()) {
                                // A line needs two points. Once the view reports a track, it is
                                // not added again.
                                if (tracker.path.size >= 2) {
                                    view.addUserTrackToMap(tracker.path)
                                }
                            }

                            view.showDurationAndDistance(tracker.timePassed(), tracker.distanceMeters)
                        }
                    }
                }
            }, 0, 1000)
        }
    }

    override fun hasTracker(): Boolean {
        return tracker != null
    }

    override fun trail(): Trail2? {
        return this.trail
    }

    override fun saveTrail(context: Context) {
        GlobalScope.launch(Dispatchers.Main) {

            view.onShowLoading(R.string.saving_trail_to_profile)

            try {

                // Writes trackedTrail.kml in the cache with an empty description.
                val file = writeTrailToFile(context, trail?.title ?: "", "")

                val requestFile = RequestBody.create(
                    "application/vnd.google-earth.kml+xml".toMediaTypeOrNull(), file
                )

                // The file path is sent as the part's file name under the UploadedKMLFile field.
                val body = MultipartBody.Part.createFormData("UploadedKMLFile", file.path, requestFile)

                val addRecorded = ApiService2
                    .createService()
                    .addRecordedTrail(
                        RequestBody.create("text/plain".toMediaTypeOrNull(), trail!!.title!!),
                        RequestBody.create("text/plain".toMediaTypeOrNull(), trail!!.id!!),
                        body
                    ).await()

                // The saved message appears only on a successful response. Exceptions are printed,
                // and loading is dismissed in both cases.
                if (addRecorded?.successful == true) {
                    view.showTrailSavedToProfileMessage()
                }

            } catch (ex : Exception) {
                ex.printStackTrace()
            }

            view.onDismissLoading()
        }
    }

    override fun saveTrailLocally(context: Context) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // Uses the saveAfterLogin file name and stores the trail id in Hawk, so the pair
                // can be found again after login.
                writeTrailToFile(context, trail?.title ?: "", "", "saveAfterLogin")
                Hawk.put("saveAfterLoginTrailID", trail?.id)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun writeTrailToFile(context: Context, name: String, description: String, filename: String = "trackedTrail"): File {
        // Same directory and name each time, so a new write replaces the previous file.
        val file = File(context.cacheDir.toString() + "/" + filename + ".kml")

        // One longitude,latitude,altitude triple per line, the order KML coordinates use; e.g.
        // "13.4,52.5,34.0". With no tracker, the coordinates are empty.
        val path = tracker?.path?.let {
            var result = ""
            for (latLng in it) {
                result += "${latLng.longitude()},${latLng.latitude()},${latLng.altitude}\n"
            }
            result
        } ?: ""

        // Escape values inserted into the KML markup
        val safeName = TextUtils.htmlEncode(name)
        val safeDescription = TextUtils.htmlEncode(description)

        var fileContent = """<?xml version="1.0" encoding="UTF-8"?>
<kml xmlns="http://www.opengis.net/kml/2.2" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance" xsi:schemaLocation="http://www.opengis.net/kml/2.2 http://schemas.opengis.net/kml/2.2.0/ogckml22.xsd">
  <Document>
    <name>$safeName</name>
    <timespan>${tracker?.timePassed() ?: 0}</timespan>
    <distance>${tracker?.distanceMeters ?: 0.0}</distance>
    <description>$safeDescription</description>
    <Placemark>
       <name>$safeName</name>
      <description>$safeDescription</description>
      <visibility>1</visibility>
      <open>1</open>
      <Snippet maxLines="0" />      <MultiGeometry>
        <LineString>
           <extrude>true</extrude>
          <tessellate>true</tessellate>
          <coordinates>
$path</coordinates>
        </LineString>
      </MultiGeometry>
    </Placemark>
  </Document>
</kml>"""

        // A failed write is only logged; the File is returned either way.
        try {

            val outputStreamWriter = OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8)
            outputStreamWriter.write(fileContent)
            outputStreamWriter.close()
        } catch (e: IOException) {
            Log.e("Exception", "File write failed: " + e.toString())
        }

        return file
    }

}
