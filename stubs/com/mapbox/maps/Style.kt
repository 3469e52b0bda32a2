// Stand-in for the Mapbox Maps SDK v11's Style (com.mapbox.maps): the loaded style's URI.
package com.mapbox.maps

class Style internal constructor(val styleURI: String) {
    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
