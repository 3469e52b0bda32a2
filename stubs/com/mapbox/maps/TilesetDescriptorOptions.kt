// Stand-in for the Mapbox Maps SDK v11's TilesetDescriptorOptions (com.mapbox.maps).
package com.mapbox.maps

class TilesetDescriptorOptions private constructor(
    val styleURI: String?,
    val minZoom: Byte,
    val maxZoom: Byte
) {
    class Builder {
        private var styleURI: String? = null
        private var minZoom: Byte = 0
        private var maxZoom: Byte = 16

        fun styleURI(styleURI: String) = apply { this.styleURI = styleURI }
        fun minZoom(minZoom: Byte) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Byte) = apply { this.maxZoom = maxZoom }

        fun build() = TilesetDescriptorOptions(styleURI, minZoom, maxZoom)
    }
}
