// Stand-in for the Mapbox Maps SDK v11's MapboxMap (com.mapbox.maps): keeps the camera, the loaded
// style and the map-click listeners; draws nothing. Positions on the view follow a flat Web Mercator
// projection, north up (bearing and pitch are kept but not applied), with 512-dp tiles.
package com.mapbox.maps

import android.os.Handler
import android.os.Looper
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class MapboxMap internal constructor(private val mapView: MapView) {

    var cameraState = CameraState(Point.fromLngLat(0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    /** The style once loadStyle has loaded it. */
    var style: Style? = null
        private set

    internal val onMapClickListeners = mutableListOf<OnMapClickListener>()

    /** Loads on a later turn of the main looper, then calls the listener there. */
    fun loadStyle(style: String, onStyleLoaded: Style.OnStyleLoaded? = null) {
        Handler(Looper.getMainLooper()).post {
            val loaded = Style(style)
            this.style = loaded
            onStyleLoaded?.onStyleLoaded(loaded)
        }
    }

    fun setCamera(cameraOptions: CameraOptions) {
        cameraState = CameraState(
            cameraOptions.center ?: cameraState.center,
            cameraOptions.zoom ?: cameraState.zoom,
            cameraOptions.bearing ?: cameraState.bearing,
            cameraOptions.pitch ?: cameraState.pitch
        )
        mapView.viewAnnotationManager.updatePositions()
    }

    /**
     * The given camera centred on the middle of the points' bounds, at the highest zoom (up to
     * maxZoom, else 22) that shows them all inside the view less the padding. The offset is not
     * applied. With no points the given camera is returned as it is.
     */
    fun cameraForCoordinates(
        coordinates: List<Point>,
        camera: CameraOptions,
        coordinatesPadding: EdgeInsets?,
        maxZoom: Double?,
        offset: ScreenCoordinate?
    ): CameraOptions {
        if (coordinates.isEmpty()) return camera
        val xs = coordinates.map { mercatorX(it.longitude()) }
        val ys = coordinates.map { mercatorY(it.latitude()) }
        val padding = coordinatesPadding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = (mapView.width - padding.left - padding.right).coerceAtLeast(1.0)
        val height = (mapView.height - padding.top - padding.bottom).coerceAtLeast(1.0)
        val scale = min(width / (xs.max() - xs.min()), height / (ys.max() - ys.min()))
        val zoom = log2(scale / worldSize(0.0)).coerceIn(0.0, maxZoom ?: MAX_ZOOM)
        val center = Point.fromLngLat(
            (xs.min() + xs.max()) / 2 * 360 - 180,
            atan(sinh(PI * (1 - (ys.min() + ys.max())))) * 180 / PI
        )
        return camera.toBuilder().center(center).zoom(zoom).build()
    }

    /** Where the point shows on the view with the current camera. */
    internal fun pixelForCoordinate(point: Point): ScreenCoordinate {
        val center = cameraState.center
        val size = worldSize(cameraState.zoom)
        return ScreenCoordinate(
            mapView.width / 2.0 + (mercatorX(point.longitude()) - mercatorX(center.longitude())) * size,
            mapView.height / 2.0 + (mercatorY(point.latitude()) - mercatorY(center.latitude())) * size
        )
    }

    internal val density get() = mapView.resources.displayMetrics.density

    /** The width of the whole world in pixels at the zoom. */
    private fun worldSize(zoom: Double) = 512 * density * 2.0.pow(zoom)

    private fun mercatorX(longitude: Double) = (longitude + 180) / 360

    private fun mercatorY(latitude: Double): Double {
        val phi = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180
        return (1 - ln(tan(PI / 4 + phi / 2)) / PI) / 2
    }

    private companion object {
        const val MAX_ZOOM = 22.0
        const val MAX_LATITUDE = 85.05112878
    }
}
