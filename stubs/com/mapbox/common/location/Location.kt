// Stand-in for Mapbox common's Location (com.mapbox.common.location): a fix from the device.
package com.mapbox.common.location

class Location internal constructor(
    val latitude: Double,
    val longitude: Double,
    /** The system provider that gave the fix. */
    val source: String?
) {
    override fun toString() = "Location(latitude=$latitude, longitude=$longitude, source=$source)"
}
