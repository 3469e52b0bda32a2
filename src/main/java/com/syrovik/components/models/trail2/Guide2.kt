/*
 * Guide record that is read from JSON through Gson and stored by Realm, built the same way as the
 * accommodation record. Text fields start empty and numbers start at zero. The language and region
 * collections start as empty Realm lists, so a parsed guide without those keys keeps these
 * defaults.
 */
package com.syrovik.components.models.trail2

import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Guide2 : RealmModel {

    @SerializedName("Description")
    var description: String? = ""

    @SerializedName("DetailUrl")
    var detailUrl: String? = ""

    @SerializedName("Email")
    var email: String? = ""

    @SerializedName("Facebook")
    var facebook: String? = ""

    @SerializedName("FirstName")
    var firstName: String? = ""

    /**
     * Realm identifies a guide by this string, so records sharing an id count as the same guide.
     */
    @PrimaryKey
    @SerializedName("Id")
    var id: String? = ""

    @SerializedName("ImagePath")
    var imagePath: String? = ""

    @SerializedName("Instagram")
    var instagram: String? = ""

    @SerializedName("IsFavorite")
    var isFavorite: Boolean? = false

    /**
     * Languages are stored as a Realm list of plain strings and start empty rather than null.
     */
    @SerializedName("Languages")
    var languages: RealmList<String>? = RealmList()

    @SerializedName("LastName")
    var lastName: String? = ""

    @SerializedName("Phone")
    var phone: String? = ""

    @SerializedName("PublicationDate")
    var publicationDate: String? = ""

    @SerializedName("Rating")
    var rating: Double? = 0.0

    /**
     * Regions are a list of strings, unlike the single Region string on the accommodation record.
     */
    @SerializedName("Regions")
    var regions: RealmList<String>? = RealmList()

    @SerializedName("Twitter")
    var twitter: String? = ""

    @SerializedName("Website")
    var website: String? = ""
}
