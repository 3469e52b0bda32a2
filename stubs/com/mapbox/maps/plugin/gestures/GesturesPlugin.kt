// Stand-in for the Mapbox Maps SDK v11's gestures plugin (com.mapbox.maps.plugin.gestures): keeps
// which gestures are enabled and the map-click listeners; performMapClick is the stand-in's own
// call for a click on the map at a point.
package com.mapbox.maps.plugin.gestures

import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class GesturesPlugin internal constructor() {
    var pitchEnabled = true
    var scrollEnabled = true
    var pinchToZoomEnabled = true
    var rotateEnabled = true
    var doubleTapToZoomInEnabled = true
    var quickZoomEnabled = true
}

val MapView.gestures: GesturesPlugin
    get() = plugin(GesturesPlugin::class.java) { GesturesPlugin() }

fun MapboxMap.addOnMapClickListener(onMapClickListener: OnMapClickListener) {
    onMapClickListeners.add(onMapClickListener)
}

/** A click on the map at the point: the listeners in the order added, until one handles it. */
fun MapboxMap.performMapClick(point: Point): Boolean =
    onMapClickListeners.toList().any { it.onMapClick(point) }
