// Stand-in for Mapbox common's LocationObserver (com.mapbox.common.location).
package com.mapbox.common.location

interface LocationObserver {
    fun onLocationUpdateReceived(locations: MutableList<Location>)
}
