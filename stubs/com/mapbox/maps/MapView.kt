// Stand-in for the Mapbox Maps SDK v11's MapView (com.mapbox.maps): a FrameLayout that holds the
// map's state (MapboxMap), its view annotations and its plugins; it draws no map.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.common.location.LocationServiceFactory

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val mapboxMap = MapboxMap(this)

    val viewAnnotationManager = ViewAnnotationManager(this)

    private val plugins = HashMap<Class<*>, Any>()

    init {
        LocationServiceFactory.applicationContext = context.applicationContext
    }

    @JvmName("getMapboxMapDeprecated")
    fun getMapboxMap(): MapboxMap = mapboxMap

    /** Nothing to start: no renderer runs. */
    fun onStart() {}

    /** The plugin of the given type, made on first use and kept for this view. */
    internal fun <T : Any> plugin(type: Class<T>, create: () -> T): T = type.cast(plugins.getOrPut(type, create))
}
