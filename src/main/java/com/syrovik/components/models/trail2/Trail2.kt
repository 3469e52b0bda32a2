/*
 * Describes one trail as Gson reads it from JSON and Realm stores it, keyed by its Id. Nested
 * lists tie the trail to its points of interest, transports, guides and accommodations.
 * getDecodedDifficulty turns the stored difficulty word into a localized label through the given
 * Context.
 */
package com.syrovik.components.models.trail2

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.syrovik.R

import io.realm.RealmList
import io.realm.RealmModel
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class Trail2 : RealmModel {
    /**
     * Realm primary key, so no two stored trails can share an Id; an empty string still counts as
     * one key value.
     */
    @SerializedName("Id")
    @PrimaryKey
    var id: String? = ""

    @SerializedName("CoverImagePath")
    var coverImagePath: String? = null

    @SerializedName("DetailUrl")
    var detailUrl: String? = null

    @SerializedName("Difficulty")
    var difficulty: String? = null

    @SerializedName("Duration")
    var duration: String? = null

    @SerializedName("ImagesPath")
    var imagesPath: RealmList<String>? = RealmList()

    @SerializedName("Information")
    var information: String? = null

    @SerializedName("IsFavorite")
    var isFavorite: Boolean? = false

    @SerializedName("KMLFilePath")
    var kMLFilePath: String? = null

    /**
     * Start and end coordinates default to 0.0, so a trail lacking them in its JSON reads as
     * starting and ending at 0,0.
     */
    @SerializedName("LatitudeEnd")
    var latitudeEnd: Double? = 0.0

    @SerializedName("LatitudeStart")
    var latitudeStart: Double? = 0.0

    @SerializedName("LongitudeEnd")
    var longitudeEnd: Double? = 0.0

    @SerializedName("LongitudeStart")
    var longitudeStart: Double? = 0.0

    @SerializedName("Marked")
    var marked: Boolean? = false

    @SerializedName("MaxHeight")
    var maxHeight: String? = null

    @SerializedName("MinHeight")
    var minHeight: String? = null

    @SerializedName("PointsOfInterest")
    var pointsOfInterest: RealmList<Poi2>? = RealmList()

    @SerializedName("PublicationDate")
    var publicationDate: String? = null

    @SerializedName("Rating")
    var rating: Double? = 0.0

    @SerializedName("Region")
    var region: String? = null

    @SerializedName("RelatedAccommodations")
    var relatedAccommodations: RealmList<Accommodation2>? = RealmList()

    @SerializedName("RelatedGuides")
    var relatedGuides: RealmList<Guide2>? = RealmList()

    @SerializedName("Summary")
    var summary: String? = null

    @SerializedName("Title")
    var title: String? = null

    @SerializedName("TrailDistance")
    var trailDistance: Double? = 0.0

    /**
     * Unlike the other lists, this one starts as null, so code reading it must handle a trail
     * whose JSON carried no TrailTypes.
     */
    @SerializedName("TrailTypes")
    var trailTypes: RealmList<String>? = null

    @SerializedName("Transports")
    var transports: RealmList<Transport2>? = RealmList()

    /**
     * Matching is exact and case-sensitive, so "Medium" yields the trail_medium string, while
     * "medium", null or any other value yields an empty string.
     */
    fun getDecodedDifficulty(context: Context): String {
        return when(difficulty) {
            "Medium" -> { context.getString(R.string.trail_medium) }
            "Easy" -> { context.getString(R.string.trail_easy) }
            "Hard" -> { context.getString(R.string.trail_hard) }
            else -> { "" }
        }
    }
}
