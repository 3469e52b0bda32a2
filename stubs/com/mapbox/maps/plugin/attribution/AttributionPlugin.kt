// Stand-in for the Mapbox Maps SDK v11's attribution plugin (com.mapbox.maps.plugin.attribution): keeps its settings.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor() {
    var marginBottom = 0f
}

val MapView.attribution: AttributionPlugin
    get() = plugin(AttributionPlugin::class.java) { AttributionPlugin() }
