// Stand-in for the Mapbox Maps SDK v11's PointAnnotationOptions (com.mapbox.maps.plugin.annotation.generated).
package com.mapbox.maps.plugin.annotation.generated

import android.graphics.Bitmap
import com.google.gson.JsonElement
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor

class PointAnnotationOptions {
    internal var point: Point? = null
    internal var iconAnchor: IconAnchor? = null
    internal var iconImage: Bitmap? = null
    internal var data: JsonElement? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withData(data: JsonElement) = apply { this.data = data }
}
