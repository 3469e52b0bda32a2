// Stand-in for the Mapbox Maps SDK v11's LocationPuck2D (com.mapbox.maps.plugin): the 2D location
// puck, with or without its bearing arrow.
package com.mapbox.maps.plugin

class LocationPuck2D internal constructor(val withBearing: Boolean)
