/*
 * Gson model holding three string arrays of favorite guides, accommodations and trails, each
 * mapped from its own JSON key.
 */
package com.syrovik.components.models

import com.google.gson.annotations.SerializedName

class AllFavoritesResponse(
        @SerializedName("FavoriteGuides")
        var favoriteguides: Array<String>,

        @SerializedName("FavoriteAccomodations")
        var favoriteaccomodations: Array<String>,

        @SerializedName("FavoriteTrails")
        var favoritetrails: Array<String>)
