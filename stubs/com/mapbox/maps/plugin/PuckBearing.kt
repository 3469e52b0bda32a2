// Stand-in for the Mapbox Maps SDK v11's PuckBearing (com.mapbox.maps.plugin).
package com.mapbox.maps.plugin

enum class PuckBearing { HEADING }
