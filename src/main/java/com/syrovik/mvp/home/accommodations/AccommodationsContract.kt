/*
 * Connects the accommodations screen to its presenter. The view shows either a full list or one
 * inserted item. The presenter loads accommodations from Realm, with optional filters, and handles
 * item clicks.
 */
package com.syrovik.mvp.home.accommodations

import android.view.View

import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface AccommodationsContract {

    interface AccommodationsView : BaseView<AccommodationsPresenter> {

        fun onUpdateUI(accommodations: List<Accommodation2?>?)

        fun onShowInsertedAccommodation(accommodation: Accommodation2?)

    }

    interface AccommodationsPresenter : BasePresenter {

        fun getAccommodationsFromRealm(filters : ArrayList<ContentFilter>? = null)

        fun onAccommodationClick(accommodation: Accommodation2, itemView: View)

    }

}
