/*
 * Posts a star rating and review text for the current trail while a loading indicator shows. It
 * then reports the outcome through the activity's error dialog, on success as well as on failure.
 */
package com.syrovik.mvp.traildetail

import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.models.CreateReviewRequest
import com.syrovik.utils.await
import com.syrovik.utils.stringResFromApiResID

/**
 * Submits a trail review and reports the result.
 */
internal class ReviewSubmit(
    private val activity: TrailDetailActivity,
    private val rating: Int,
    private val text: String
) {
    suspend fun execute() {
        activity.onShowLoading(R.string.posting_review)
        val response = ApiService2.createService().trailWriteReview(
            CreateReviewRequest().apply {
                // trailID must be set before this runs, or the `!!` throws.
                trailItemId = activity.trailID!!
                this.rating = this@ReviewSubmit.rating
                this.review = text
            }
        ).await()

        // Loading is dismissed before any dialog appears, whether or not the response is null.
        activity.onDismissLoading()
        if (response?.successful == true) {
            // Success is reported through the error dialog, carrying the wait-for-admin message.
            activity.onShowError(R.string.please_wait_for_admin, R.string.review_added)
        } else {
            // A null response, or one without a responseId, shows no message at all.
            response?.responseId?.let {
                activity.onShowError(
                    stringResFromApiResID(it),
                    R.string.generic_error_title
                )
            }
        }
    }
}
