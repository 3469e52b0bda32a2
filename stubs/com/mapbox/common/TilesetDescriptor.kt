// Stand-in for Mapbox common's TilesetDescriptor (com.mapbox.common): the style and zoom range of
// the tiles to load, as made by the maps SDK's OfflineManager.
package com.mapbox.common

class TilesetDescriptor internal constructor(
    val styleURI: String?,
    val minZoom: Byte,
    val maxZoom: Byte
)
