/*
 * Contract between the guide detail screen and its presenter: the presenter loads reviews and a
 * stored guide, and answers through the view's callbacks.
 */
package com.syrovik.mvp.guidedetail

import com.syrovik.components.models.Review
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface GuideDetailContract {
    interface GuideDetailView : BaseView<GuideDetailPresenter> {
        fun failedToLoadReviews()
        fun reviewsLoaded(reviews: List<Review>)
        /**
         * Receives null when no stored guide matches.
         */
        fun onUpdateUI(guide: Guide2?)
    }

    interface GuideDetailPresenter : BasePresenter {
        fun loadReviews(guideID: String?)
        fun getGuideFromRealm(guideID: String?)
    }
}
