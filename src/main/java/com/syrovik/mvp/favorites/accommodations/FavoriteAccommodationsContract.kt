/*
 * Defines the two sides of the favorite-accommodations screen: the presenter loads favorites on
 * request, and the view receives the resulting list for display.
 */
package com.syrovik.mvp.favorites.accommodations

import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface FavoriteAccommodationsContract {
    interface FavoriteAccommodationsPresenter : BasePresenter {
        fun getAccommodations()
    }

    interface FavoriteAccommodationsView : BaseView<FavoriteAccommodationsPresenter> {
        fun showAccommodations(accommodations: List<Accommodation2>)
    }
}
