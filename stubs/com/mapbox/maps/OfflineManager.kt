// Stand-in for the Mapbox Maps SDK v11's OfflineManager (com.mapbox.maps).
package com.mapbox.maps

import com.mapbox.common.TilesetDescriptor

class OfflineManager {
    fun createTilesetDescriptor(options: TilesetDescriptorOptions) =
        TilesetDescriptor(options.styleURI, options.minZoom, options.maxZoom)
}
