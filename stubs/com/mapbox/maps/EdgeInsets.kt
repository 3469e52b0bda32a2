// Stand-in for the Mapbox Maps SDK v11's EdgeInsets (com.mapbox.maps): padding in pixels.
package com.mapbox.maps

class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)
