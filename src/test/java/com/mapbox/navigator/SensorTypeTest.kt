/*
 * Checks that SensorType's values, in declaration order, print as Weather, Lane and VehicleType.
 */
package com.mapbox.navigator

import org.junit.Assert.assertEquals
import org.junit.Test

class SensorTypeTest {
    @Test
    fun toStringGivesTheLabelNotTheName() {
        assertEquals(listOf("Weather", "Lane", "VehicleType"), SensorType.values().map { it.toString() })
    }
}
