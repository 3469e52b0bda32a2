// Stand-in for the Mapbox Maps SDK v11's logo plugin (com.mapbox.maps.plugin.logo): keeps its settings.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView

class LogoPlugin internal constructor() {
    var marginBottom = 0f
}

val MapView.logo: LogoPlugin
    get() = plugin(LogoPlugin::class.java) { LogoPlugin() }
