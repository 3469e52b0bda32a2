/*
 * Checks that LatLng measures distance in metres, drops the altitude when built from a Location,
 * and puts longitude first in toPoint.
 */
package com.syrovik.utils

import android.location.Location
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LatLngTest {
    @Test
    fun distanceIsInMetresAndPointsPutLongitudeFirst() {
        val yerevan = LatLng(40.1811, 44.5136)
        val dilijan = LatLng(Location("gps").apply { latitude = 40.7406; longitude = 44.8633; altitude = 1500.0 })

        // Yerevan to Dilijan must be about 68.8 km, give or take 800 m, which proves the result is
        // in metres.
        assertEquals(68_800f, yerevan.distanceTo(dilijan), 800f)
        // The Location's altitude of 1500 is not carried over; the LatLng gets 0.0.
        assertEquals(0.0, dilijan.altitude, 0.0)
        assertEquals(listOf(44.5136, 40.1811), yerevan.toPoint().coordinates())
    }
}
