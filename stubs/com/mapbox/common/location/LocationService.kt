// Stand-in for Mapbox common's LocationService (com.mapbox.common.location).
package com.mapbox.common.location

import android.location.LocationManager
import com.mapbox.bindgen.Expected

class LocationService internal constructor() {
    /** An error until the application context is known (see LocationServiceFactory). */
    fun getDeviceLocationProvider(request: LocationProviderRequest): Expected<LocationError, DeviceLocationProvider> {
        val context = LocationServiceFactory.applicationContext
            ?: return Expected(LocationError("No application context: no MapView has been created yet"), null)
        val locationManager = context.getSystemService(LocationManager::class.java)
            ?: return Expected(LocationError("No location manager"), null)
        return Expected(null, DeviceLocationProvider(locationManager, request))
    }
}
