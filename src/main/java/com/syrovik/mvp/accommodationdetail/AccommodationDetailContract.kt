/*
 * Pairs the accommodation detail screen with its presenter: the presenter registers through
 * setPresenter, loads data, then calls back with the accommodation, the map path or the reviews
 * outcome.
 */
package com.syrovik.mvp.accommodationdetail

import com.syrovik.components.models.Review
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import com.syrovik.utils.LatLng

interface AccommodationDetailContract {

    interface AccommodationDetailView : BaseView<AccommodationDetailPresenter> {

        /**
         * The accommodation may be null when no stored record matches the requested id.
         */
        fun updateMap(trailPath: ArrayList<LatLng>, accommodation: Accommodation2?)

        fun onUpdateUI(accommodation: Accommodation2?)

        fun reviewsLoaded(reviews: List<Review>)

        fun failedToLoadReviews()
    }

    interface AccommodationDetailPresenter : BasePresenter {
        fun getAccommodationFromRealm(accommodationID: String?, trailID: String? = null)
        fun loadReviews(accommodationID: String?)
    }

}
