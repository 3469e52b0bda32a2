/*
 * Holds one point of interest that Gson reads from JSON, with each @SerializedName giving the
 * capitalized key for its field, and that Realm stores inside a trail's point list.
 */
package com.syrovik.components.models.trail2

import com.google.gson.annotations.SerializedName

import io.realm.RealmModel
import io.realm.annotations.RealmClass

@RealmClass
open class Poi2 : RealmModel {
    @SerializedName("Description")
    var description: String? = ""

    @SerializedName("ImagePath")
    var imagePath: String? = ""

    /**
     * Coordinates start at 0.0 rather than null, so a point whose JSON leaves them out reads as
     * lying at 0,0.
     */
    @SerializedName("Latitude")
    var latitude: Double? = 0.0

    @SerializedName("Longitude")
    var longitude: Double? = 0.0

    @SerializedName("POIType")
    var poiType: String? = null

    @SerializedName("PublicationDate")
    var publicationDate: String? = null

    @SerializedName("Region")
    var region: String? = null

    @SerializedName("Title")
    var title: String? = ""

    @SerializedName("Town")
    var town: String? = null
}
