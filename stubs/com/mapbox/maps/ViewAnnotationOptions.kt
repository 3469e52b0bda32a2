// Stand-in for the Mapbox Maps SDK v11's ViewAnnotationOptions (com.mapbox.maps).
package com.mapbox.maps

import com.mapbox.geojson.Geometry

/**
 * Placement here reads only geometry; the overlap and camera-padding flags, which the SDK applies
 * when placing a view, go unused.
 */
class ViewAnnotationOptions private constructor(
    val geometry: Geometry?,
    val allowOverlap: Boolean,
    val ignoreCameraPadding: Boolean,
    val allowOverlapWithPuck: Boolean
) {
    class Builder {
        internal var geometry: Geometry? = null
        private var allowOverlap = false
        private var ignoreCameraPadding = false
        private var allowOverlapWithPuck = false

        fun allowOverlap(allowOverlap: Boolean) = apply { this.allowOverlap = allowOverlap }
        fun ignoreCameraPadding(ignoreCameraPadding: Boolean) = apply { this.ignoreCameraPadding = ignoreCameraPadding }
        fun allowOverlapWithPuck(allowOverlapWithPuck: Boolean) = apply { this.allowOverlapWithPuck = allowOverlapWithPuck }

        fun build() = ViewAnnotationOptions(geometry, allowOverlap, ignoreCameraPadding, allowOverlapWithPuck)
    }
}
