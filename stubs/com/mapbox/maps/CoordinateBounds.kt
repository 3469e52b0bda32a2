// Stand-in for the Mapbox Maps SDK v11's CoordinateBounds (com.mapbox.maps): immutable bounds.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CoordinateBounds(val southwest: Point, val northeast: Point) {

    /** New bounds that also cover the point; these bounds stay as they are. */
    fun extend(point: Point) = CoordinateBounds(
        Point.fromLngLat(minOf(southwest.longitude(), point.longitude()), minOf(southwest.latitude(), point.latitude())),
        Point.fromLngLat(maxOf(northeast.longitude(), point.longitude()), maxOf(northeast.latitude(), point.latitude()))
    )

    companion object {
        @JvmStatic
        fun singleton(point: Point) = CoordinateBounds(point, point)
    }
}
