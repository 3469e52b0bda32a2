// Stand-in for Mapbox common's TileRegion (com.mapbox.common).
package com.mapbox.common

class TileRegion internal constructor(val id: String)
