/*
 * Queries Realm for every Accommodation2 whose isFavorite is true and passes the results to the
 * view as a list. Creating the presenter registers it with the view through setPresenter, so the
 * view must already exist.
 */
package com.syrovik.mvp.favorites.accommodations

import com.syrovik.components.models.trail2.Accommodation2
import io.realm.Realm
import io.realm.kotlin.where

class FavoriteAccommodationsPresenter(private val view: FavoriteAccommodationsContract.FavoriteAccommodationsView, private val activity: FavoriteAccommodationsActivity) :
    FavoriteAccommodationsContract.FavoriteAccommodationsPresenter {
    init {
        view.setPresenter(this)
    }

    override fun getAccommodations() {

        val realm = Realm.getDefaultInstance()
        val accommodations = realm.where<Accommodation2>().equalTo("isFavorite",true).findAll()

        // toMutableList copies the query results into a plain list; when no record matches, the
        // view gets an empty list and shows its empty state.
        view.showAccommodations(accommodations.toMutableList())

    }
}
