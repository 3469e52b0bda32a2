package com.syrovik.mvp.reviews

import com.syrovik.api.ApiService2
import com.syrovik.utils.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReviewPresenter(val view: ReviewContract.ReviewView,
                      private val activity: ReviewActivity) : ReviewContract.ReviewPresenter {


    /**
     * Registers this presenter with its view as soon as it is built, so the view can call back
     * into it.
     */
    init {
        view.setPresenter(this)
    }

    override fun getReviewsForAccommodation(accommodationID: String) {
        // Runs on the main dispatcher so the view callbacks below happen on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            val getReviewsAsync = ApiService2.createService().getAccommodationReviews(accommodationID)
            val response = getReviewsAsync.await()
            // Reviews go to the view when present; failedToLoadReviews is shown only when the
            // response reports successful == true, so a null response leaves the view unchanged.
            response?.data?.reviews?.let { reviews ->
                view.onUpdateUI(reviews)
            } ?: run { if (response?.successful == true) { view.failedToLoadReviews() } }
        }
    }

    override fun getReviewsForGuide(guideID: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val getReviewsAsync = ApiService2.createService().getGuideReviews(guideID)
            val response = getReviewsAsync.await()
            response?.data?.reviews?.let { reviews ->
                view.onUpdateUI(reviews)
            } ?: run { if (response?.successful == true) { view.failedToLoadReviews() } }
        }
    }

    override fun getReviewsForTrail(trailID: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val getReviewsAsync = ApiService2.createService().getTrailReviews(trailID)
            val response = getReviewsAsync.await()
            response?.data?.reviews?.let { reviews ->
                view.onUpdateUI(reviews)
            } ?: run { if (response?.successful == true) { view.failedToLoadReviews() } }
        }
    }
}
