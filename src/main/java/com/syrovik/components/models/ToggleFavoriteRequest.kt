/*
 * Request body that names an accommodation, trail or guide by id, with every id left null unless
 * set.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class ToggleFavoriteRequest(
    @SerializedName("AccomodationId")
    var accomodationId: String? = null,

    @SerializedName("TrailId")
    var trailsId: String? = null,

    @SerializedName("GuideId")
    var guidesId: String? = null

)
