/*
 * Shows one guide's profile screen. In onCreate it asks the presenter for the guide and its
 * reviews, and the presenter answers through the view methods onUpdateUI, reviewsLoaded and
 * failedToLoadReviews, plus the loading and error hooks. onUpdateUI fills the views and builds the
 * shared state (guide, shareUrl, reviewAdapter) that the Share action and reviewsLoaded then use.
 * The add-review button either offers login to a user with no stored token or opens a rating
 * dialog whose result is posted to the API in a coroutine, with a blocking loading dialog around
 * the request.
 */
package com.syrovik.mvp.guidedetail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.ReviewRVAdapter
import com.syrovik.components.models.CreateReviewRequest
import com.syrovik.components.models.Review
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.databinding.ActivityGuideDetailBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.reviews.RatingDialogFragment
import com.syrovik.mvp.reviews.ReviewActivity
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import com.syrovik.utils.guideDetailScreenView
import com.syrovik.utils.onPhoneCall
import com.syrovik.utils.onSendEmail
import com.syrovik.utils.setHtml
import com.syrovik.utils.stringResFromApiResID
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GuideDetailActivity : BaseActivity(), GuideDetailContract.GuideDetailView {

    /**
     * Assigned only in setPresenter, so it must be set before onCreate first uses it.
     */
    private lateinit var presenter: GuideDetailContract.GuideDetailPresenter
    /**
     * Holds the single loading dialog that is currently shown, or null if none has been shown yet.
     */
    private var loadingDialog: AlertDialog? = null
    private lateinit var binding: ActivityGuideDetailBinding
    /**
     * Created in showContent, so reviewsLoaded works only after onUpdateUI has run; before that
     * the lateinit access throws.
     */
    private lateinit var reviewAdapter: ReviewRVAdapter

    private var guide: Guide2? = null
    /**
     * Built in showContent and stays null until then.
     */
    private var shareUrl: String? = null

    /**
     * Read from the launch intent, then passed to the presenter, to ReviewActivity and into the
     * review request.
     */
    var guideID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Translucent status bar
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        binding = ActivityGuideDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter field is assigned only through setPresenter, so this constructor must
        // cause that call before the presenter is used below, or the lateinit access throws.
        GuideDetailPresenter(this, this)

        setupToolbar()

        // Get guide id from the intent extras
        guideID = intent.extras!!.getString("guide_id_key")

        presenter.getGuideFromRealm(guideID)

        presenter.loadReviews(guideID)

        consumeEdges(window,
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, android.R.color.white)
        ) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The new padding is the scroll view's own bottom padding plus the bar inset, not the
            // child's current padding, so repeated inset passes set it again rather than stacking:
            // 16 px of padding and a 48 px bar give 64 px each time.
            binding.scrollView.getChildAt(0).updatePadding(bottom = binding.scrollView.paddingBottom + insets.bottom)
        }
    }

    /**
     * The click handlers keep the guide passed to this call, so each onUpdateUI rebinds them to
     * the latest guide.
     */
    private fun setListeners(guide: Guide2?) {
        binding.textCall.setOnClickListener {
            onPhoneCall(guide?.phone)
        }

        binding.textEmail.setOnClickListener {
            onSendEmail(guide?.email)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(this.drawable(R.drawable.ic_arrow_back))
    }

    private fun showContent(guide: Guide2?) {
        shareUrl = "${getString(R.string.guide_share_url_prefix)}${guide?.detailUrl}"

        // A missing or empty phone or email removes that row from the layout instead of showing it
        // blank.
        binding.textCall.visibility = if (guide?.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textEmail.visibility = if (guide?.email.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.textCall.text = guide?.phone
        binding.textEmail.text = guide?.email

        binding.textDescription.setHtml(guide?.description ?: "")

        // Set flags for languages
        val flags = arrayOf(
            binding.imageFlagArmenian,
            binding.imageFlagEnglish,
            binding.imageFlagFrench,
            binding.imageFlagGeorgian,
            binding.imageFlagGerman,
            binding.imageFlagRussian,
            binding.imageFlagSpanish
        )

        // If the guide or its language list is null, the flags keep whatever visibility the layout
        // gave them.
        if (guide != null) {
            val languages = guide.languages
            if (languages != null) {
                for (i in flags.indices) {
                    // Each flag view is mapped to an English language name and shown only when the
                    // guide's languages contain that exact name.
                    val language = when (flags[i]) {
                        binding.imageFlagArmenian -> "Armenian"
                        binding.imageFlagEnglish -> "English"
                        binding.imageFlagFrench -> "French"
                        binding.imageFlagGeorgian -> "Georgian"
                        binding.imageFlagGerman -> "German"
                        binding.imageFlagRussian -> "Russian"
                        binding.imageFlagSpanish -> "Spanish"
                        else -> ""
                    }
                    if (languages.contains(language)) {
                        flags[i].visibility = View.VISIBLE
                    } else
                        flags[i].visibility = View.GONE
                }
            }
        }

        Glide.with(this)
            .load(guide?.imagePath)
            .apply(RequestOptions().placeholder(R.drawable.guide_list_placeholder))
            .into(binding.guideProfileLarge)

        supportActionBar?.title = "${guide?.firstName} ${guide?.lastName}"

        // Each call replaces any earlier adapter with a new empty one; reviewsLoaded fills it
        // later.
        reviewAdapter = ReviewRVAdapter(this, false, arrayListOf())
        binding.reviewsWrapper.recyclerReviews.layoutManager = LinearLayoutManager(this)
        binding.reviewsWrapper.recyclerReviews.adapter = reviewAdapter
        // Nested scrolling is off, so the list scrolls with the outer scroll view instead of on
        // its own.
        binding.reviewsWrapper.recyclerReviews.isNestedScrollingEnabled = false

        // Hide rating views
        binding.textReviewsCount.visibility = View.GONE
        binding.ratingContainer.visibility = View.GONE
        binding.textReviewsTitle.visibility = View.GONE
    }

    /**
     * The presenter calls this with the loaded guide, which may be null. Every step below accepts
     * null.
     */
    override fun onUpdateUI(guide: Guide2?) {
        this.guide = guide

        // Hide the loading dialog
        onDismissLoading()

        showContent(guide)

        setListeners(guide)

        // Log analytics
        if (guide != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            firebaseAnalytics.guideDetailScreenView(guide)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_toolbar_guide_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.actionShare -> {
                // Until onUpdateUI has built shareUrl, the Share action is consumed without doing
                // anything.
                if (shareUrl != null) {
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareUrl)
                        type = "text/plain"
                    }
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_guide)))
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setPresenter(presenter: GuideDetailContract.GuideDetailPresenter) {
        this.presenter = presenter
    }

    /**
     * Any dialog already showing is dismissed first, so at most one loading dialog exists. It
     * cannot be cancelled, so it closes only through onDismissLoading or the next onShowLoading.
     */
    override fun onShowLoading(content: Int) {
        super<GuideDetailContract.GuideDetailView>.onShowLoading(content)
        loadingDialog?.dismiss()
        val alertDialogBinding = DialogLoadingBinding.inflate(layoutInflater).apply {
            loadingText.setText(content)
        }
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(alertDialogBinding.root)
            .setCancelable(false)
            .show()
    }

    override fun onDismissLoading() {
        super<GuideDetailContract.GuideDetailView>.onDismissLoading()
        loadingDialog?.dismiss()
    }

    /**
     * Also used for success notices, such as after a review is posted. The OK button only closes
     * the dialog.
     */
    override fun onShowError(content: Int, title: Int) {
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(content)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .show()
    }

    override fun failedToLoadReviews() {
        // Hide review widget
        binding.reviewsWrapper.root.isVisible = false
    }

    override fun reviewsLoaded(reviews: List<Review>) {
        binding.reviewsWrapper.root.isVisible = true

        // With more than two reviews, only the first two are listed and the more link opens the
        // full list; five reviews show two. With zero, the empty message shows instead. With one
        // or two, all are listed and the link is hidden.
        if (reviews.size > 2) {
            reviewAdapter.onUpdateData(reviews.take(2))
            binding.reviewsWrapper.textMoreTrailTips?.setOnClickListener {
                ReviewActivity.start(this, null, null, guideID)
            }
        } else if (reviews.size == 0) {
            binding.reviewsWrapper.reviewsMessage.isVisible = true
            binding.reviewsWrapper.textMoreTrailTips.isVisible = false
            binding.reviewsWrapper.reviewsMessage.setText(R.string.no_guide_reviews_yet)
        } else {
            reviewAdapter.onUpdateData(reviews)
            binding.reviewsWrapper.textMoreTrailTips.isVisible = false
        }

        binding.reviewsWrapper.fabAddReview.setOnClickListener {
            // A stored value under this Hawk key counts as being logged in. Without it, the user
            // is offered the login screen instead of the rating dialog.
            if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.not_logged_in)
                    .setMessage(R.string.log_in_to_add_review)
                    .setPositiveButton(R.string.title_login) { _, _ ->
                        LoginActivity.start(this)
                    }
                    .setNegativeButton(R.string.later) { _, _ -> }
                    .show()
            } else {
                val ratingDialogFragment = RatingDialogFragment()
                ratingDialogFragment.show(supportFragmentManager, "RatingDialogFragment")
                // The callback posts on the main dispatcher, so the loading and result dialogs can
                // touch views directly while await suspends. The screen's scope ends when it is
                // destroyed, so no dialog is shown after that.
                ratingDialogFragment.callBack = { newRating, newReview ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The loading dialog is shown on the main dispatcher before the request
                        // suspends, and it is dismissed whatever the outcome.
                        onShowLoading(R.string.posting_review)
                        val response = ApiService2.createService().guideWriteReview(
                            CreateReviewRequest().apply {
                                // The !! assumes the screen was opened with a guide id; a null id
                                // throws here inside the coroutine.
                                guideItemId = guideID!!
                                rating = newRating
                                review = newReview
                            }
                        ).await()
                        onDismissLoading()
                        // A failed post shows an error only when the response carries a
                        // responseId. If the response is null or has no id, the loading dialog
                        // just closes with no message.
                        if (response?.successful  == true) {
                            onShowError(R.string.please_wait_for_admin, R.string.review_added)
                        } else {
                            response?.responseId?.let { id ->
                                onShowError(stringResFromApiResID(id), R.string.generic_error_title)
                            }
                        }
                    }
                }
            }
        }
    }
}
