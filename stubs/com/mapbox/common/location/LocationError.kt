// Stand-in for Mapbox common's LocationError (com.mapbox.common.location).
package com.mapbox.common.location

class LocationError internal constructor(val message: String)
