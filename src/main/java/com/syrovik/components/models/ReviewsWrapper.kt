/*
 * Gson wrapper that reads a review list from either TrailReviews or Reviews in the JSON.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

open class ReviewsWrapper{
    /**
     * Alternate names apply only when reading; when writing, Gson uses TrailReviews.
     */
    @SerializedName(value = "TrailReviews", alternate = ["Reviews"])
    var reviews: List<Review>? = null
}
