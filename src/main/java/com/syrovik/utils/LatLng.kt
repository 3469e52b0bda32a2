/*
 * Holds a coordinate with an optional altitude, measures the distance between coordinates and
 * converts to a Mapbox Point; building from a Location leaves altitude at 0.0.
 */
package com.syrovik.utils

import android.location.Location

import com.mapbox.geojson.Point

data class LatLng @JvmOverloads constructor(
    val lat: Double,
    val lng: Double,
    val altitude: Double = 0.0
) {
    constructor(location: Location): this(
        lat = location.latitude,
        lng = location.longitude
    )

    /**
     * Gives the distance in meters and ignores altitude.
     */
    fun distanceTo(to: LatLng): Float {
        val results = FloatArray(1)
        Location.distanceBetween(lat, lng, to.lat, to.lng, results)
        return results[0]
    }

    fun longitude(): Double {
        return lng
    }

    fun latitude(): Double {
        return lat
    }

    fun toPoint(): Point {
        // Mapbox takes longitude first.
        return Point.fromLngLat(longitude(), latitude())
    }
}
