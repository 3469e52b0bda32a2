// Stand-in for Mapbox common's LocationProviderRequest (com.mapbox.common.location).
package com.mapbox.common.location

class LocationProviderRequest private constructor(
    val interval: IntervalSettings?,
    val displacement: Float?,
    val accuracy: AccuracyLevel?
) {
    class Builder {
        private var interval: IntervalSettings? = null
        private var displacement: Float? = null
        private var accuracy: AccuracyLevel? = null

        fun interval(interval: IntervalSettings?) = apply { this.interval = interval }
        fun displacement(displacement: Float?) = apply { this.displacement = displacement }
        fun accuracy(accuracy: AccuracyLevel?) = apply { this.accuracy = accuracy }

        fun build() = LocationProviderRequest(interval, displacement, accuracy)
    }
}
