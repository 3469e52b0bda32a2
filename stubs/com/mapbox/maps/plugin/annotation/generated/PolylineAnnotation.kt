// Stand-in for the Mapbox Maps SDK v11's PolylineAnnotation (com.mapbox.maps.plugin.annotation.generated).
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point

class PolylineAnnotation internal constructor(
    val points: List<Point>,
    val lineColorInt: Int?,
    val lineWidth: Double?
)
