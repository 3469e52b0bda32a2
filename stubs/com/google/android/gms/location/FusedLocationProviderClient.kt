// Stand-in for Google Play services' FusedLocationProviderClient (com.google.android.gms.location):
// hands on to the platform's LocationManager (GPS provider). Each location comes to the callback as a
// LocationResult on the given looper, no more often than the request's interval and only after a
// move of its smallestDisplacement.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class FusedLocationProviderClient internal constructor(context: Context) {

    private val locationManager = context.getSystemService(LocationManager::class.java)

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?) {
        removeLocationUpdates(callback)
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult(location)) }
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, request.interval, request.smallestDisplacement, listener, looper
        )
        registrations[callback] = Registration(locationManager, listener)
    }

    fun removeLocationUpdates(callback: LocationCallback) {
        registrations.remove(callback)?.let { it.locationManager.removeUpdates(it.listener) }
    }

    private class Registration(val locationManager: LocationManager, val listener: LocationListener)

    private companion object {

        /** Shared by all clients, so any client can remove updates that another one requested. */
        val registrations = HashMap<LocationCallback, Registration>()
    }
}
