/*
 * Defines how the search screen and its presenter talk to each other. The presenter runs or clears
 * a query, and the view shows either an error or the results.
 */
package com.syrovik.mvp.search

import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface SearchContract {

    interface SearchPresenter : BasePresenter {

        fun doSearch(query: String)

        fun clearSearch()
    }

    interface SearchView : BaseView<SearchPresenter> {

        fun onShowError(error: Int)

        /**
         * Takes exact matches first, then partial matches, for each type; passing null for all six
         * means the results are cleared.
         */
        fun showSearchResults(trailsExact: List<Trail2>?, guidesExact: List<Guide2>?, accommodationsExact: List<Accommodation2>?,
                              trails: List<Trail2>?, guides: List<Guide2>?, accommodations: List<Accommodation2>?)
    }
}
