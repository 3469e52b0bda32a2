// Stand-in for the Mapbox Maps SDK v11's IconAnchor (com.mapbox.maps.extension.style.layers.properties.generated).
package com.mapbox.maps.extension.style.layers.properties.generated

enum class IconAnchor { BOTTOM }
