// Stand-in for the Mapbox Maps SDK v11's OnMapClickListener (com.mapbox.maps.plugin.gestures).
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point

fun interface OnMapClickListener {
    /** True when the click is handled, so that later listeners don't get it. */
    fun onMapClick(point: Point): Boolean
}
