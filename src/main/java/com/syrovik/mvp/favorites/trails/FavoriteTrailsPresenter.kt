/*
 * Registers itself with its view on construction, then on each getTrails call sends the view the
 * Realm trails flagged favorite.
 */
package com.syrovik.mvp.favorites.trails

import com.syrovik.components.models.trail2.Trail2
import io.realm.Realm

class FavoriteTrailsPresenter(private val view: FavoriteTrailsContract.FavoriteTrailsView, private val activity: FavoriteTrailsActivity) : FavoriteTrailsContract.FavoriteTrailsPresenter {

    init {
        view.setPresenter(this)
    }

    override fun getTrails() {
        val favoriteTrails = Realm.getDefaultInstance()
            .where(Trail2::class.java).equalTo("isFavorite", true).findAll()
        // The live query results are copied into a plain list before reaching the view.
        view.showTrails(favoriteTrails.toMutableList())
    }
}
