/*
 * Accommodation record that Gson fills from the JSON keys in each @SerializedName and Realm stores
 * locally. @RealmClass with RealmModel lets Realm persist this open class without extending
 * RealmObject. The class has a no-argument constructor, so Gson runs the field initializers first.
 * Any key missing from the JSON keeps its empty, false or zero default instead of becoming null.
 */
package com.syrovik.components.models.trail2

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Accommodation2 : RealmModel {

    @SerializedName("Address")
    var address: String? = ""
    @SerializedName("CoverImagePath")
    var coverImagePath: String? = ""
    @SerializedName("Description")
    var description: String? = ""
    @SerializedName("DetailUrl")
    var detailUrl: String? = ""
    @SerializedName("Email")
    var email: String? = ""
    @SerializedName("Facebook")
    var facebook: String? = ""
    /**
     * Realm uses this string to identify the record, so two accommodations with the same id are
     * treated as one row.
     */
    @PrimaryKey
    @SerializedName("Id")
    var id: String? = ""
    /**
     * Realm keeps the image paths as a list of strings, starting empty rather than null.
     */
    @SerializedName("ImagesPath")
    var imagesPath: RealmList<String> ? = RealmList()
    @SerializedName("Instagram")
    var instagram: String? = ""
    @SerializedName("IsFavorite")
    var isFavorite: Boolean? = false
    @SerializedName("Latitude")
    var latitude: Double? = 0.0
    @SerializedName("Longitude")
    var longitude: Double? = 0.0
    @SerializedName("Phone")
    var phone: String? = ""
    /**
     * Unlike the other text fields this starts as null, so a reply without the key leaves it null.
     */
    @SerializedName("PreferredBookingMethod")
    var preferredBookingMethod: String? = null
    @SerializedName("Price")
    var price: String? = ""
    /**
     * Starts as a fixed non-empty string rather than empty, and it keeps that value when the JSON
     * has no PublicationDate.
     */
    @SerializedName("PublicationDate")
    var publicationDate: String? = "18 Jun 2018"
    @SerializedName("Rating")
    var rating: Double? = 0.0
    @SerializedName("Region")
    var region: String? = ""
    @SerializedName("Title")
    var title: String? = ""
    @SerializedName("Town")
    var town: String? = ""
    @SerializedName("Twitter")
    var twitter: String? = ""
    @SerializedName("Website")
    var website: String? = ""
    @SerializedName("WiFi")
    var wiFi: Boolean? = false
}
