/*
 * Pairs the favorite trails view and presenter: the presenter's getTrails loads data, and the view
 * receives it through showTrails.
 */
package com.syrovik.mvp.favorites.trails

import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface FavoriteTrailsContract {
    interface FavoriteTrailsView : BaseView<FavoriteTrailsPresenter> {
        fun showTrails(trails: List<Trail2>)
    }
    interface FavoriteTrailsPresenter : BasePresenter {
        fun getTrails()
    }
}
