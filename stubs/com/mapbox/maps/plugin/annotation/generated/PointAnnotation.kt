// Stand-in for the Mapbox Maps SDK v11's PointAnnotation (com.mapbox.maps.plugin.annotation.generated).
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class PointAnnotation internal constructor(
    val point: Point,
    val iconAnchor: IconAnchor?,
    val iconImageBitmap: Bitmap?,
    val data: JsonElement?
)
