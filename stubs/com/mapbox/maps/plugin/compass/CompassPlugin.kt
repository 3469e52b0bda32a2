// Stand-in for the Mapbox Maps SDK v11's compass plugin (com.mapbox.maps.plugin.compass): keeps its settings.
package com.mapbox.maps.plugin.compass

import com.mapbox.maps.MapView

class CompassPlugin internal constructor() {
    var enabled = true
    var fadeWhenFacingNorth = true
}

val MapView.compass: CompassPlugin
    get() = plugin(CompassPlugin::class.java) { CompassPlugin() }
