// Stand-in for the Mapbox Maps SDK v11's PointAnnotationManager (com.mapbox.maps.plugin.annotation.generated).
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import kotlin.math.hypot

class PointAnnotationManager internal constructor(
    private val mapboxMap: MapboxMap,
    annotationConfig: AnnotationConfig?
) : AnnotationManager<PointAnnotation, PointAnnotationOptions>(annotationConfig) {

    override fun annotationFor(option: PointAnnotationOptions) = PointAnnotation(
        requireNotNull(option.point) { "A point annotation needs a point" },
        option.iconAnchor,
        option.iconImage,
        option.data
    )

    /**
     * The annotation at the point: of those shown within 20 dp of it with the current camera, the
     * nearest; null if none is.
     */
    fun queryMapForFeatures(point: Point): PointAnnotation? {
        val tap = mapboxMap.pixelForCoordinate(point)
        val radius = 20 * mapboxMap.density
        return annotations
            .map { it to mapboxMap.pixelForCoordinate(it.point) }
            .map { (annotation, pixel) -> annotation to hypot(pixel.x - tap.x, pixel.y - tap.y) }
            .filter { (_, distance) -> distance <= radius }
            .minByOrNull { (_, distance) -> distance }
            ?.first
    }
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    add(PointAnnotationManager(mapboxMap, annotationConfig))
