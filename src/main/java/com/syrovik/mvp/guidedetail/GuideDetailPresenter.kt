/*
 * Presenter that fetches a guide's reviews from the network on a background coroutine and reads
 * the guide from the default Realm on the calling thread. Building it opens the Realm instance and
 * registers it with the view. Review results and failures are switched to the main thread before
 * they reach the view.
 */
package com.syrovik.mvp.guidedetail

import com.syrovik.api.ApiService2
import com.syrovik.components.models.ReviewsWrapper
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.utils.await
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideDetailPresenter(val view: GuideDetailContract.GuideDetailView, private val activity: GuideDetailActivity) : GuideDetailContract.GuideDetailPresenter {

    private val realm: Realm
    private var guide: Guide2? = null

    init {
        // The instance is tied to the constructing thread, so Realm queries through it must run
        // there.
        this.realm = Realm.getDefaultInstance()
        this.view.setPresenter(this)
    }

    override fun loadReviews(guideID: String?) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val response = ApiService2.createService().getGuideReviews(guideID
                        ?: "").await()
                val reviews: ReviewsWrapper? = response?.data
                if (reviews?.reviews != null) {
                    withContext(Dispatchers.Main) {
                        view.reviewsLoaded(reviews.reviews!!)
                    }
                } else {
                    // With no review list, as in a null or unsuccessful response, the view is told
                    // that the load failed.
                    withContext(Dispatchers.Main) { view.failedToLoadReviews() }
                }
            } catch (e: Exception) {
                // Thrown network or parsing errors are reported the same way as a missing list.
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    view.failedToLoadReviews()
                }
            }
        }
    }

    override fun getGuideFromRealm(guideID: String?) {
        // findFirst yields null when no guide has this id, and that null goes straight to the
        // view.
        val guide = realm.where(Guide2::class.java).equalTo("id", guideID).findFirst()
        view.onUpdateUI(guide)
    }
}
