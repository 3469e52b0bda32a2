// Stand-in for the Mapbox Maps SDK v11's ScreenCoordinate (com.mapbox.maps): a position on the map
// view in pixels.
package com.mapbox.maps

class ScreenCoordinate(val x: Double, val y: Double)
