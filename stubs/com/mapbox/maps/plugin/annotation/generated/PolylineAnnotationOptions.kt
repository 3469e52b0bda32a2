// Stand-in for the Mapbox Maps SDK v11's PolylineAnnotationOptions (com.mapbox.maps.plugin.annotation.generated).
// withLineWidth takes the Float that the app's callers pass.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point

class PolylineAnnotationOptions {
    internal var points: List<Point> = emptyList()
    internal var lineColor: Int? = null
    internal var lineWidth: Double? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun withLineColor(lineColor: Int) = apply { this.lineColor = lineColor }
    fun withLineWidth(lineWidth: Float) = apply { this.lineWidth = lineWidth.toDouble() }
}
