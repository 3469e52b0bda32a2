/*
 * Gson body for posting a review: a rating, its text and item ids for a trail, guide or
 * accommodation.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

open class CreateReviewRequest {
    /**
     * Fields start at 0 or empty strings, so ids that are never set are still sent as empty
     * strings rather than left out.
     */
    @SerializedName("rating")
    var rating: Int = 0
    @SerializedName("review")
    var review: String = ""
    @SerializedName("trailItemId")
    var trailItemId: String = ""
    @SerializedName("GuideItemId")
    var guideItemId: String = ""
    @SerializedName("AccomodationItemId")
    var accomodationItemId: String = ""
}
