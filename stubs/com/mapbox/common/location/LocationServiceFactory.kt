// Stand-in for Mapbox common's LocationServiceFactory (com.mapbox.common.location). The location
// service needs the application context, which its callers do not pass: each MapView hands it over
// when it is made (the app asks for locations only on a screen with a map).
package com.mapbox.common.location

import android.content.Context

object LocationServiceFactory {
    internal var applicationContext: Context? = null

    private val service = LocationService()

    @JvmStatic
    fun getOrCreate(): LocationService = service
}
