// Stand-in for the Mapbox Maps SDK v11's AnnotationConfig (com.mapbox.maps.plugin.annotation): the
// layers an annotation manager draws in (kept only; nothing is drawn).
package com.mapbox.maps.plugin.annotation

data class AnnotationConfig(
    val belowLayerId: String? = null,
    val layerId: String? = null
)
