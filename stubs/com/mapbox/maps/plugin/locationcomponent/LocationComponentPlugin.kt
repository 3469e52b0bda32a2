// Stand-in for the Mapbox Maps SDK v11's location component plugin
// (com.mapbox.maps.plugin.locationcomponent): keeps the puck settings.
package com.mapbox.maps.plugin.locationcomponent

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.PuckBearing

class LocationComponentPlugin internal constructor() {
    var locationPuck: LocationPuck2D? = null
    var enabled = false
    var puckBearing = PuckBearing.HEADING
    var puckBearingEnabled = false
}

val MapView.location: LocationComponentPlugin
    get() = plugin(LocationComponentPlugin::class.java) { LocationComponentPlugin() }

fun createDefault2DPuck(withBearing: Boolean = false) = LocationPuck2D(withBearing)
