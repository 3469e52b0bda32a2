/*
 * Queries the default Realm for guides whose isFavorite flag is true and passes them to the view
 * as a list. Constructing the presenter registers it with its view.
 */
package com.syrovik.mvp.favorites.guides

import com.syrovik.components.models.trail2.Guide2
import io.realm.Realm

class FavoriteGuidesPresenter(private val view: FavoriteGuidesContract.FavoriteGuidesView,
                              private val activity: FavoriteGuidesActivity) : FavoriteGuidesContract.FavoriteGuidesPresenter {

    init {
        view.setPresenter(this)
    }

    override fun getGuides() {
        val realm = Realm.getDefaultInstance()
        val guides = realm.where(Guide2::class.java).equalTo("isFavorite", true).findAll()
        view.showGuides(guides.toMutableList())
    }
}
