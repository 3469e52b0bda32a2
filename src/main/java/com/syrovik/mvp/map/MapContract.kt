/*
 * Declares the two sides of the map screen's model-view-presenter pair. The view draws a trail's
 * route, accommodations and points of interest, along with the user's own recorded track,
 * progress, duration and distance. The presenter handles location tracking and saving the trail. A
 * LocationTrackingService is handed to the presenter through setTrackerService and released
 * through clearTrackerService, and hasTracker reports which of those states it is in.
 */
package com.syrovik.mvp.map

import android.content.Context
import com.google.android.gms.location.LocationCallback
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.services.LocationTrackingService
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import com.syrovik.utils.LatLng
import io.realm.RealmList
import java.util.ArrayList

interface MapContract {

    interface MapView : BaseView<MapPresenter> {
        /**
         * The trail is never null; the title, route points, accommodations and points of interest
         * are passed separately.
         */
        fun showContent(
            trail: Trail2,
            title: String,
            points: ArrayList<LatLng>,
            accommodations: RealmList<Accommodation2>?,
            poi: RealmList<Poi2>?
        )
        fun showTrailNotFoundDialog()
        fun showChangeTrailDialog(title: String?)
        fun showTrailSavedToProfileMessage()
        fun enableLocationLayer()
        fun showStartStopButton (tracking: Boolean)
        fun showDurationAndDistance(time: Long, distanceMeters: Double)
        fun updateProgress(progressPercentage : Double)
        fun addPointToUserTrack(point: LatLng?)
        fun addUserTrackToMap(points: ArrayList<LatLng>)
        fun hasUserTrack(): Boolean
        fun clearUserTrackfromMap()
        fun animateCameraTo(latLng: LatLng)
    }

    interface MapPresenter : BasePresenter {
        fun setTrackerService(tracker: LocationTrackingService)
        fun getSingleLocationUpdate(locationUpdate: LocationCallback)
        fun isTracking(): Boolean
        fun hasTracker(): Boolean
        /**
         * force defaults to false, so a call with no argument asks for the unforced start.
         */
        fun startLocationTracking(force: Boolean = false )
        fun stopLocationTracking()
        fun clearTrackerService()
        /**
         * Returns null when the presenter has no trail, so callers must check before use.
         */
        fun trail(): Trail2?
        fun isTrackingOwnRoute() : Boolean
        fun saveTrailLocally(context: Context)
        fun saveTrail(context: Context)
    }
}
