// Stand-in for Mapbox common's TileRegionLoadProgress (com.mapbox.common).
package com.mapbox.common

class TileRegionLoadProgress internal constructor(
    val completedResourceCount: Long,
    val requiredResourceCount: Long
)
