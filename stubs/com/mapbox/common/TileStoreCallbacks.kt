// Stand-in for Mapbox common's TileStore callbacks (com.mapbox.common).
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value

fun interface TileRegionCallback {
    fun run(result: Expected<TileRegionError, TileRegion>)
}

fun interface TileRegionsCallback {
    fun run(result: Expected<TileRegionError, List<TileRegion>>)
}

fun interface TileRegionMetadataCallback {
    fun run(result: Expected<TileRegionError, Value>)
}
