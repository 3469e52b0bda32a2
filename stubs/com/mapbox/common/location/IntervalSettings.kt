// Stand-in for Mapbox common's IntervalSettings (com.mapbox.common.location).
package com.mapbox.common.location

class IntervalSettings private constructor(
    val interval: Long?,
    val minimumInterval: Long?,
    val maximumInterval: Long?
) {
    class Builder {
        private var interval: Long? = null
        private var minimumInterval: Long? = null
        private var maximumInterval: Long? = null

        fun interval(interval: Long?) = apply { this.interval = interval }
        fun minimumInterval(minimumInterval: Long?) = apply { this.minimumInterval = minimumInterval }
        fun maximumInterval(maximumInterval: Long?) = apply { this.maximumInterval = maximumInterval }

        fun build() = IntervalSettings(interval, minimumInterval, maximumInterval)
    }
}
