// Stand-in for Mapbox common's TileRegionError (com.mapbox.common).
package com.mapbox.common

class TileRegionError internal constructor(val message: String)
