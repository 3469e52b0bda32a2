/*
 * Links the reviews screen and its presenter: the presenter fetches reviews by trail, guide or
 * accommodation id and answers through onUpdateUI or failedToLoadReviews.
 */
package com.syrovik.mvp.reviews

import com.syrovik.components.models.Review
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface ReviewContract {
    interface ReviewView : BaseView<ReviewPresenter> {
        fun onUpdateUI(reviews: List<Review>)

        fun failedToLoadReviews()
    }

    interface ReviewPresenter: BasePresenter {

        fun getReviewsForTrail(trailID: String)

        fun getReviewsForGuide(guideID: String)

        fun getReviewsForAccommodation(accommodationID: String)
    }
}
