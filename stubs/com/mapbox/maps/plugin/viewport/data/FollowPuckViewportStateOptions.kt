// Stand-in for the Mapbox Maps SDK v11's FollowPuckViewportStateOptions (com.mapbox.maps.plugin.viewport.data).
package com.mapbox.maps.plugin.viewport.data

class FollowPuckViewportStateOptions private constructor(val pitch: Double?) {
    class Builder {
        private var pitch: Double? = null

        fun pitch(pitch: Double?) = apply { this.pitch = pitch }

        fun build() = FollowPuckViewportStateOptions(pitch)
    }
}
