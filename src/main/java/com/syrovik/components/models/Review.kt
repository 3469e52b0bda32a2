/*
 * Gson model for one review: its rating, its text, and the reviewer's first name, last name and
 * image path.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

open class Review {
    /**
     * All fields are nullable with null defaults, so any key missing from the JSON stays null.
     */
    @SerializedName("Rating")
    var rating: Int? = null

    @SerializedName("Review")
    var review: String? = null

    @SerializedName("UserFirstName")
    var userFirstName: String? = null

    @SerializedName("UserImagePath")
    var userImagePath: String? = null

    @SerializedName("UserLastName")
    var userLastName: String? = null
}
