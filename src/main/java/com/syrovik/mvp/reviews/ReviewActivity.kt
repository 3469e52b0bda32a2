/*
 * Lists the reviews for a trail, guide or accommodation named in the launching intent. start puts
 * each non-null id under its own extra key. onCreate inflates the layout, creates the presenter
 * and sets up the toolbar, then reads those keys and asks the presenter for reviews. Results come
 * back through onUpdateUI or failedToLoadReviews, and both of these hide the progress bar.
 */
package com.syrovik.mvp.reviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrovik.R
import com.syrovik.components.adapters.ReviewRVAdapter
import com.syrovik.components.models.Review
import com.syrovik.databinding.ActivityReviewBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.drawable

class ReviewActivity : BaseActivity(), ReviewContract.ReviewView {
    private lateinit var binding: ActivityReviewBinding
    private lateinit var reviewsAdapter: ReviewRVAdapter
    private lateinit var presenter: ReviewContract.ReviewPresenter

    companion object {
        /**
         * An id left null adds no extra, so initContent skips that request.
         */
        fun start(context: Context, trailId: String? = null, accommodationId: String? = null,
                  guideId: String? = null) {
            context.startActivity(Intent(context, ReviewActivity::class.java).apply {
                if (trailId != null)
                    putExtra("trail_id_key", trailId)
                if (guideId != null)
                    putExtra("guide_id_key", guideId)
                if (accommodationId != null)
                    putExtra("accommodation_id_key", accommodationId)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The new presenter is not kept here; the field is filled only through setPresenter, which
        // has to run before initContent, or the lateinit read throws.
        ReviewPresenter(this, this)

        setupToolbar()
        initContent()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
        supportActionBar?.title = getString(R.string.all_reviews)
    }

    private fun initContent() {
        reviewsAdapter = ReviewRVAdapter(this, false, ArrayList())
        binding.recyclerReviews.layoutManager = LinearLayoutManager(this)
        binding.recyclerReviews.adapter = reviewsAdapter

        // Each key that is present starts its own request, so passing more than one id sends
        // several requests and every reply reaches onUpdateUI.
        intent?.extras?.getString("trail_id_key")?.let { presenter.getReviewsForTrail(it) }
        intent?.extras?.getString("guide_id_key")?.let { presenter.getReviewsForGuide(it) }
        intent?.extras?.getString("accommodation_id_key")?.let { presenter.getReviewsForAccommodation(it) }
    }

    override fun setPresenter(presenter: ReviewContract.ReviewPresenter) {
        this.presenter = presenter
    }

    /**
     * The message resource is ignored; only the progress bar is shown.
     */
    override fun onShowLoading(content: Int) {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDismissLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onUpdateUI(reviews: List<Review>) {
        // Hides the bar itself, so a reply needs no separate onDismissLoading call.
        reviewsAdapter.onUpdateData(reviews)

        onDismissLoading()

        if (reviews.isEmpty()) {
            //ToDo Show no views message
        } else {
            //ToDo Hide no views message
        }
    }

    override fun failedToLoadReviews() {
        onDismissLoading()
        //ToDo Show failed to load reviews message
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back; other items return false so they get default handling.
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }
}
