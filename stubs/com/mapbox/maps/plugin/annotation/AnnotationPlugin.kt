// Stand-in for the Mapbox Maps SDK v11's annotation plugin (com.mapbox.maps.plugin.annotation): keeps
// the annotation managers made for a MapView.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class AnnotationPlugin internal constructor(internal val mapboxMap: MapboxMap) {

    private val managers = mutableListOf<AnnotationManager<*, *>>()

    val annotationManagers: List<AnnotationManager<*, *>> get() = managers

    internal fun <M : AnnotationManager<*, *>> add(manager: M): M = manager.also { managers.add(it) }
}

val MapView.annotations: AnnotationPlugin
    get() = plugin(AnnotationPlugin::class.java) { AnnotationPlugin(mapboxMap) }
