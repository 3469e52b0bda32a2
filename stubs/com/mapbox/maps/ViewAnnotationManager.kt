// Stand-in for the Mapbox Maps SDK v11's ViewAnnotationManager (com.mapbox.maps): inflates view
// annotations into the MapView, with the bottom centre of each view on its point.
package com.mapbox.maps

import android.view.LayoutInflater
import android.view.View
import com.mapbox.geojson.Point

class ViewAnnotationManager internal constructor(private val mapView: MapView) {

    private val views = LinkedHashMap<View, ViewAnnotationOptions>()

    val annotations: Map<View, ViewAnnotationOptions> get() = views

    fun addViewAnnotation(resId: Int, options: ViewAnnotationOptions): View {
        val view = LayoutInflater.from(mapView.context).inflate(resId, mapView, false)
        views[view] = options
        mapView.addView(view)
        place(view, options)
        return view
    }

    fun removeAllViewAnnotations() {
        views.keys.forEach { mapView.removeView(it) }
        views.clear()
    }

    /** Moves the views after the camera has changed. */
    internal fun updatePositions() = views.forEach { (view, options) -> place(view, options) }

    private fun place(view: View, options: ViewAnnotationOptions) {
        val point = options.geometry as? Point ?: return
        val pixel = mapView.mapboxMap.pixelForCoordinate(point)
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.translationX = (pixel.x - view.measuredWidth / 2.0).toFloat()
        view.translationY = (pixel.y - view.measuredHeight).toFloat()
    }
}
