/*
 * Loads the reviews of an accommodation, a guide or a trail from the remote API and passes them to
 * the view. Each method starts a coroutine on the main dispatcher and builds a fresh service. It
 * awaits the request and turns any exception into a null response. The view then receives either
 * the review list through onUpdateUI or a call to failedToLoadReviews.
 */
package com.syrovik.mvp.reviews

import com.syrovik.api.ApiService2
import com.syrovik.utils.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReviewPresenter(val view: ReviewContract.ReviewView,
                      private val activity: ReviewActivity) : ReviewContract.ReviewPresenter {


    /**
     * Registers this presenter with the view as soon as it is built, so the view can call it.
     */
    init {
        view.setPresenter(this)
    }

    override fun getReviewsForAccommodation(accommodationID: String) {
        // The coroutine runs on the main dispatcher, so onUpdateUI and failedToLoadReviews are
        // both called on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val getReviewsAsync = ApiService2.createService().getAccommodationReviews(accommodationID)
            // Any exception thrown by await, such as a network failure, becomes null here and ends
            // in failedToLoadReviews.
            val response = try { getReviewsAsync.await() } catch (e: Exception) { null }
            // Reviews go to the view when present; a failed request, a null response or one with
            // no reviews calls failedToLoadReviews.
            response?.data?.reviews?.let { reviews ->
                view.onUpdateUI(reviews)
            } ?: view.failedToLoadReviews()
        }
    }

    override fun getReviewsForGuide(guideID: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val getReviewsAsync = ApiService2.createService().getGuideReviews(guideID)
            val response = try { getReviewsAsync.await() } catch (e: Exception) { null }
            // Same null handling as for accommodations.
            response?.data?.reviews?.let { reviews ->
                view.onUpdateUI(reviews)
            } ?: view.failedToLoadReviews()
        }
    }

    override fun getReviewsForTrail(trailID: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val getReviewsAsync = ApiService2.createService().getTrailReviews(trailID)
            val response = try { getReviewsAsync.await() } catch (e: Exception) { null }
            response?.data?.reviews?.let { reviews ->
                view.onUpdateUI(reviews)
            } ?: view.failedToLoadReviews()
        }
    }
}
