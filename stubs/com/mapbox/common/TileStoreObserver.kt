// Stand-in for Mapbox common's TileStoreObserver (com.mapbox.common).
package com.mapbox.common

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.geojson.Geometry

interface TileStoreObserver {
    fun onRegionLoadProgress(id: String, progress: TileRegionLoadProgress)
    fun onRegionLoadFinished(id: String, region: Expected<TileRegionError, TileRegion>)
    fun onRegionRemoved(id: String)
    fun onRegionGeometryChanged(id: String, geometry: Geometry)
    fun onRegionMetadataChanged(id: String, value: Value)
}
