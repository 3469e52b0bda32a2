/*
 * Defines the presenter and view pair for the favorite guides screen: the presenter loads guides,
 * and the view receives the list it displays.
 */
package com.syrovik.mvp.favorites.guides

import com.syrovik.components.models.trail2.Guide2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface FavoriteGuidesContract {

    interface FavoriteGuidesPresenter : BasePresenter {
        fun getGuides()
    }

    interface FavoriteGuidesView : BaseView<FavoriteGuidesPresenter> {
        fun showGuides(guides: List<Guide2>)
    }
}
