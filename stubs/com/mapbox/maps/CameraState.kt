// Stand-in for the Mapbox Maps SDK v11's CameraState and toCameraOptions (com.mapbox.maps).
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraState internal constructor(
    val center: Point,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double
)

fun CameraState.toCameraOptions() = CameraOptions(center, zoom, bearing, pitch)
