// Stand-in for the Mapbox Maps SDK v11's CameraOptions (com.mapbox.maps): the camera fields to set;
// a null field is left as it is.
package com.mapbox.maps

import com.mapbox.geojson.Point

class CameraOptions internal constructor(
    val center: Point?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?
) {
    fun toBuilder() = Builder().center(center).zoom(zoom).bearing(bearing).also { it.pitch = pitch }

    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        internal var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }

        fun build() = CameraOptions(center, zoom, bearing, pitch)
    }
}
