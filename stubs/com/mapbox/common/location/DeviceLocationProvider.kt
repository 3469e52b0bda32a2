// Stand-in for Mapbox common's DeviceLocationProvider (com.mapbox.common.location): hands on to
// android.location.LocationManager's GPS provider and passes each fix it reports to the observers,
// on the main looper.
package com.mapbox.common.location

import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class DeviceLocationProvider internal constructor(
    private val locationManager: LocationManager,
    private val request: LocationProviderRequest
) {
    private val listeners = HashMap<LocationObserver, LocationListener>()

    fun addLocationObserver(observer: LocationObserver) {
        if (listeners.containsKey(observer)) return
        val listener = LocationListener { fix ->
            observer.onLocationUpdateReceived(mutableListOf(Location(fix.latitude, fix.longitude, fix.provider)))
        }
        listeners[observer] = listener
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER,
            request.interval?.interval ?: 0L,
            request.displacement ?: 0f,
            listener,
            Looper.getMainLooper()
        )
    }

    fun removeLocationObserver(observer: LocationObserver) {
        listeners.remove(observer)?.let { locationManager.removeUpdates(it) }
    }
}
