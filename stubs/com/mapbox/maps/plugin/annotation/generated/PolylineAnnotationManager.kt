// Stand-in for the Mapbox Maps SDK v11's PolylineAnnotationManager (com.mapbox.maps.plugin.annotation.generated).
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PolylineAnnotationManager internal constructor(
    annotationConfig: AnnotationConfig?
) : AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions>(annotationConfig) {

    /**
     * Options never given withPoints make an empty polyline here; the SDK's options throw on
     * create without points.
     */
    override fun annotationFor(option: PolylineAnnotationOptions) =
        PolylineAnnotation(option.points, option.lineColor, option.lineWidth)
}

fun AnnotationPlugin.createPolylineAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    add(PolylineAnnotationManager(annotationConfig))
