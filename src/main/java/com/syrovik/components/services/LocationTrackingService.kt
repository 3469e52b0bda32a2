/*
 * Tracks a trail's GPS path as a bound service: a client binds, takes the service from the binder,
 * calls startLocationTracking and later stopLocationTracking. Starting takes a partial wake lock,
 * resets path, distance and start time, subscribes to fused location updates on the main looper
 * and, when notifications are allowed, runs in the foreground. Each update appends a point, adds
 * the step to distanceMeters and calls the optional listener, which clients use to read the public
 * fields. Stopping releases the lock, unsubscribes and removes the notification.
 * getSingleLocationUpdate gives a one-off fix on its own.
 */
package com.syrovik.components.services

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.R
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.map.MapActivity
import com.syrovik.utils.startTrackingTrail
import com.syrovik.utils.stopTrackingTrail
import com.syrovik.utils.LatLng

import io.realm.Realm

import java.util.Date

class LocationTrackingService : Service() {

    /**
     * Points of the current run in arrival order; cleared on each start and filled only by
     * locationCallbackReceiver.
     */
    val path = ArrayList<LatLng>()
    var trailId: String? = null
    var startDate: Date = Date()
    var endDate: Date = Date()
    /**
     * Sum of distanceTo steps between consecutive fixes since the last start; the first fix adds
     * nothing.
     */
    var distanceMeters = 0.0

    /**
     * Called on the main looper after each recorded fix; if it throws, it is dropped and later
     * updates go on without it.
     */
    var locationUpdateListener: (() -> Unit)? = null

    private var tracking: Boolean = false

    private var wakeLock: PowerManager.WakeLock? = null

    lateinit var locationProvider: FusedLocationProviderClient

    private val binder = LocationTrackingBinder()

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    inner class LocationTrackingBinder : Binder() {

        /**
         * Lets a client in the same process reach the service object directly.
         */
        fun getService(): LocationTrackingService {
            return this@LocationTrackingService
        }
    }

    /**
     * Analytics is logged only for a non-null trail, but a null trail still reaches the private
     * overload.
     */
    fun startLocationTracking(trail: Trail2?) {
        trail?.let { FirebaseAnalytics.getInstance(this).startTrackingTrail(trail) }
        startLocationTracking(trail?.id)
    }

    private fun startLocationTracking(trailId: String?) {
        acquireWakelock()
        Log.i("LocationTrackingService", "startLocationTracking")
        // With no id the method returns here with the wake lock already held, so no updates are
        // requested and tracking is unchanged.
        if (trailId == null) {
            return
        }
        Log.i("LocationTrackingService", "trailID: $trailId")
        this.trailId = trailId
        startDate = Date()
        distanceMeters = 0.0
        path.clear()
        // Reset so the first fix of a new run adds no step from the previous run's end.
        lastPosition = null
        // Failures here, such as a missing location permission, are only printed, and tracking is
        // still set to true below.
        try {
            locationProvider = LocationServices.getFusedLocationProviderClient(this)
            locationProvider.requestLocationUpdates(
                getLocationRequest(),
                locationCallbackReceiver,
                Looper.getMainLooper()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        tracking = true

        // On API 33 and above without POST_NOTIFICATIONS the service stays in the background;
        // otherwise it goes foreground with a bare notification (123456) and posts the detailed
        // one as 23456.
        if (Build.VERSION.SDK_INT >= 33 && ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // no notification permission
        } else {
            startForeground(123456, getDefaultNotification())
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.notify(23456, getNotification(true))
        }

    }

    /**
     * Passes only the first result to listener, then unsubscribes its own wrapper; it assigns
     * locationProvider, so it works before any tracking starts.
     */
    fun getSingleLocationUpdate(listener: LocationCallback) {
        // Declared first as nullable so the object's body can refer to itself when unsubscribing.
        var singleUpdateListener: LocationCallback? = null
        singleUpdateListener = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                listener.onLocationResult(locationResult)
                singleUpdateListener?.let { locationProvider.removeLocationUpdates(it) }
            }
        }
        try {
            locationProvider = LocationServices.getFusedLocationProviderClient(this)
            locationProvider.requestLocationUpdates(
                getSingleLocationRequest(),
                singleUpdateListener,
                Looper.getMainLooper()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopLocationTracking(trail: Trail2?) {
        // Converts the time for analytics: milliseconds become seconds; distanceMeters already
        // holds metres. This must run before the state is reset.
        trail?.let { FirebaseAnalytics.getInstance(this).stopTrackingTrail(trail, timePassed() / 1000, distanceMeters.toLong()) }
        stopLocationTracking()
    }

    /**
     * Path, distance and trailId are kept, so clients can still read the finished run until the
     * next start.
     */
    private fun stopLocationTracking() {
        releaseWakelock()
        Log.i("LocationTrackingService", "stopLocationTracking")
        // A fresh client is used, so this works even if locationProvider was never assigned.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallbackReceiver)
        tracking = false
        stopForeground(true)
        val nm = NotificationManagerCompat.from(this)
        nm.cancel(23456)
    }

    fun isTracking(): Boolean {
        return tracking
    }

    private fun acquireWakelock() {
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        val wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, packageName)
        wakeLock.acquire()
        this.wakeLock = wakeLock
    }

    private fun releaseWakelock() {
        wakeLock?.release()
        wakeLock = null
    }

    /**
     * Builds the detailed notification: creates the channel, names the trail from Realm, and opens
     * MapActivity with trailId under "trail_id_key".
     */
    private fun getNotification(onGoing: Boolean): Notification {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "Location Tracking Indicator",
                "Location Tracking Indicator",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            applicationContext,
            "Location Tracking Indicator"
        )

        val intent = Intent(this, MapActivity::class.java)
        intent.putExtra("trail_id_key", trailId)

        // Opens Realm on the calling thread; with a null trailId or no matching Trail2 the content
        // text is null.
        val realm = Realm.getDefaultInstance()
        val trail = realm.where(Trail2::class.java)
            .equalTo("id", trailId).findFirst()

        builder.setContentTitle(getText(R.string.notification_tracking_title))
        builder.setContentText(trail?.title)
        // The title is read, so the instance is given back.
        realm.close()
        builder.setSmallIcon(R.drawable.ic_start_tracking_white)
        builder.setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
        builder.setOngoing(onGoing)
        builder.setColorized(true)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification refresh the extras
        // of the same PendingIntent.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        return builder.build()
    }

    /**
     * Carries only the channel; it exists so startForeground has a notification while the detailed
     * one uses another id.
     */
    private fun getDefaultNotification(): Notification {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "Location Tracking Indicator",
                "Location Tracking Indicator",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(
            applicationContext,
            "Location Tracking Indicator"
        )
        return builder.build()
    }

    /**
     * High-accuracy fixes about every 5 s, accepting faster ones after 100 ms and any move of 0.1
     * m, so almost every fix is kept.
     */
    private fun getLocationRequest(): LocationRequest {
        var request: LocationRequest = LocationRequest.create()
        request.smallestDisplacement = 0.1F
        request.interval = 5000
        request.fastestInterval = 100
        request.maxWaitTime = 100
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return request
    }

    /**
     * Same as the tracking request but leaves the interval unset, since only one fix is used.
     */
    private fun getSingleLocationRequest(): LocationRequest {
        var request: LocationRequest = LocationRequest.create()
        request.smallestDisplacement = 0.1F
        request.fastestInterval = 100
        request.maxWaitTime = 100
        request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        return request
    }

    var lastPosition: LatLng? = null

    /**
     * Only lastLocation of each result is recorded, so earlier fixes in a batched result are
     * skipped.
     */
    private val locationCallbackReceiver = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            locationResult.lastLocation?.let {
                Log.i(
                    "LocationTrackingService", "received location update ${it.latitude}, ${it.longitude}, ${it.altitude}, " +
                            "path size: ${path.size}, distance km: $distanceMeters"
                )
                val currentPosition = LatLng(it)
                // Example: distanceMeters 10.0 and a step of 3.5 from the previous fix gives 13.5;
                // with no lastPosition the step is 0f.
                val step = lastPosition?.distanceTo(currentPosition) ?: 0f
                path.add(currentPosition)
                distanceMeters += step
                lastPosition = currentPosition
                locationUpdateListener?.let { listener ->
                    try {
                        listener.invoke()
                    } catch (ex: Exception) {
                        locationUpdateListener = null
                    }
                }
            }
        }
    }

    /**
     * Milliseconds since the last start; before any start it counts from service creation, when
     * startDate was set.
     */
    fun timePassed(): Long {
        return Date().time - startDate.time
    }
}
