/*
 * Shows the detail screen for one accommodation. onCreate builds the views, takes the
 * accommodation and trail IDs from the intent, and asks the presenter for the accommodation and
 * its reviews. The presenter answers through onUpdateUI, updateMap, reviewsLoaded and
 * failedToLoadReviews, which fill the views, draw a fixed map preview and list the reviews. Adding
 * a review requires a stored access token. It then goes through a rating dialog and a coroutine
 * API call, with a loading dialog shown while the call runs. The binding and both adapters are set
 * up in onCreate before any presenter request is made, so the later callbacks find them
 * initialised.
 */
package com.syrovik.mvp.accommodationdetail

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.R
import com.syrovik.components.adapters.AccommodationImagesRVAdapter
import com.syrovik.components.adapters.ReviewRVAdapter
import com.syrovik.components.models.CreateReviewRequest
import com.syrovik.components.models.Review
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.api.ApiService2
import com.syrovik.databinding.ActivityAccommodationDetailBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.reviews.RatingDialogFragment
import com.syrovik.mvp.reviews.ReviewActivity
import com.syrovik.utils.LatLng
import com.syrovik.utils.LinePagerIndicatorDecoration
import com.syrovik.utils.accommodationDetailScreenView
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.onOpenMaps
import com.syrovik.utils.onOpenWebsite
import com.syrovik.utils.onPhoneCall
import com.syrovik.utils.onSendEmail
import com.syrovik.utils.setHtml
import com.syrovik.utils.stringResFromApiResID
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccommodationDetailActivity : BaseActivity(), AccommodationDetailContract.AccommodationDetailView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status bar lets the layout draw under the system bars; consumeEdges
        // below then sets the bar colours and applies the insets.
        window.setFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        binding = ActivityAccommodationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The constructed object is not kept here. The lateinit presenter is only assigned in
        // setPresenter, and that must have happened before getAccommodationFromRealm is called a
        // few lines down, or the access throws UninitializedPropertyAccessException.
        AccommodationDetailPresenter(this, this)
        // This must run before the presenter calls back, because onUpdateUI and reviewsLoaded use
        // the lateinit adapters created here.
        initContent()
        binding.mapView.getMapboxMap().loadStyle(getString(R.string.map_style))
        // The `!!` throws if the activity was started without extras, while a missing key only
        // yields a null ID.
        accommodationID = intent.extras!!.getString("accommodation_id_key")
        trailID = intent.extras!!.getString("trail_id_key")
        presenter.getAccommodationFromRealm(accommodationID, trailID)
        presenter.loadReviews(accommodationID)
        consumeEdges(window,
          ContextCompat.getColor(this, R.color.colorPrimary),
          ContextCompat.getColor(this, android.R.color.white)
        ) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The base value is the scroll view's own bottom padding, not the child's, so repeated
            // inset callbacks replace the extra space instead of adding to it.
            binding.scrollView.getChildAt(0).updatePadding(bottom = binding.scrollView.getPaddingBottom() + insets.bottom)
        }
    }

    /**
     * Kept so that onShowLoading can close a previous dialog and only one loading dialog is ever
     * open at a time.
     */
    private var loadingDialog: AlertDialog? = null
    private lateinit var imageAdapter: AccommodationImagesRVAdapter
    private lateinit var reviewAdapter: ReviewRVAdapter
    lateinit var binding: ActivityAccommodationDetailBinding
    private var trailID: String? = null
    var accommodationID: String? = null
    /**
     * Stays null until onUpdateUI receives a non-null accommodation, and until then the share
     * action does nothing.
     */
    private var shareUrl: String? = null
    private lateinit var presenter: AccommodationDetailContract.AccommodationDetailPresenter

    private fun initContent() {
        ViewCompat.setTransitionName(binding.recyclerAccommodationImages, "accommodationImage")
        ViewCompat.setTransitionName(binding.textAccommodationPrice, "accommodationPriceText")
        // The adapter starts without data and gets its list later from onUpdateData in onUpdateUI.
        imageAdapter = AccommodationImagesRVAdapter(this, null)
        binding.recyclerAccommodationImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.recyclerAccommodationImages.adapter = imageAdapter
        // The indicator decoration together with PagerSnapHelper makes the horizontal list act
        // like a pager that settles on one image per swipe.
        binding.recyclerAccommodationImages.addItemDecoration(LinePagerIndicatorDecoration())
        PagerSnapHelper().attachToRecyclerView(binding.recyclerAccommodationImages)

        reviewAdapter = ReviewRVAdapter(this, true, ArrayList())
        binding.reviews.recyclerReviews.layoutManager = LinearLayoutManager(this)
        binding.reviews.recyclerReviews.adapter = reviewAdapter
    }

    private fun setupToolbar(accommodation: Accommodation2?) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(accommodation?.title)
    }

    /**
     * Listeners and the toolbar are set even when the accommodation is null, and in that case the
     * content views keep their layout defaults.
     */
    override fun onUpdateUI(accommodation: Accommodation2?) {
        setListeners(accommodation)
        setupToolbar(accommodation)
        if (accommodation == null) return
        FirebaseAnalytics.getInstance(this).accommodationDetailScreenView(accommodation)
        shareUrl = "${getString(R.string.accommodation_share_url_prefix)}${accommodation.detailUrl}"
        val allImages: ArrayList<String> = ArrayList()
        val coverImagePath = accommodation.coverImagePath
        if (coverImagePath != null) {
            allImages.add(coverImagePath)
        }
        // The first entry of imagesPath is the cover image, which is already added
        accommodation.imagesPath?.let {
            // The cover is taken from coverImagePath and the rest from imagesPath minus its first
            // entry. For example, a cover "c" with imagesPath [c, a, b] gives [c, a, b], and a
            // list with one entry adds nothing.
            if (it.size > 1) {
                allImages.addAll(it.subList(1, it.size))
            }
        }
        imageAdapter.onUpdateData(allImages)
        // Each contact row is hidden when its value is null or empty, so its click listener can
        // only fire with a non-empty value.
        binding.textCall.visibility = if (accommodation.phone.isNullOrEmpty()) GONE else VISIBLE
        binding.textEmail.visibility = if (accommodation.email.isNullOrEmpty()) GONE else VISIBLE
        binding.textWebsite.visibility = if (accommodation.website.isNullOrEmpty()) GONE else VISIBLE
        binding.textCall.text = accommodation.phone
        binding.textEmail.text = accommodation.email
        binding.textWebsite.text = accommodation.website
        binding.textDescription.setHtml(accommodation.description ?: "")
        binding.textAccommodationPrice.text = accommodation.price
        binding.textLocation.text = accommodation.address
    }

    private fun setListeners(accommodation: Accommodation2?) {
        // The lambdas capture the accommodation passed in, so a later call to onUpdateUI replaces
        // them with listeners bound to the new object.
        binding.textCall.setOnClickListener { onPhoneCall(accommodation?.phone) }
        binding.textEmail.setOnClickListener { onSendEmail(accommodation?.email) }
        binding.textWebsite.setOnClickListener { onOpenWebsite(accommodation?.website) }
        // The map lookup uses the displayed address text, not the coordinates.
        binding.textLocation.setOnClickListener { onOpenMaps(binding.textLocation.text?.toString()) }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_accommodation_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.actionShare -> {
                // With no share URL yet, the item is still reported as handled by returning true.
                shareUrl?.let {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain"
                    share.putExtra(Intent.EXTRA_TEXT, shareUrl)
                    startActivity(Intent.createChooser(share, getString(R.string.share_accommodation)))
                }
                true
            }
            else -> false
        }
    }

    /**
     * Requires a non-null accommodation with latitude and longitude, or the `!!` throws. The list
     * of coordinates must be non-empty, because first() and last() throw on an empty list.
     */
    override fun updateMap(coordinates: ArrayList<LatLng>, accommodation: Accommodation2?) {
        val customMarker = BitmapFactory.decodeResource(resources, R.drawable.marker_accommodation)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.marker_default)
        // fromLngLat takes the longitude first, then the latitude.
        val accommodationPoint = Point.fromLngLat(accommodation!!.longitude!!, accommodation.latitude!!)
        val mapPadding = resources.getDimensionPixelSize(R.dimen.map_padding)
        val trailCoordinates = coordinates.map { it.toPoint() }
        val annotationPlugin = binding.mapView.annotations
        // New polyline and point annotation managers are created on every call, so calling this
        // twice adds a second set of annotations.
        annotationPlugin.createPolylineAnnotationManager().also { polylineAnnotationManager ->
        annotationPlugin.createPointAnnotationManager().also { pointAnnotationManager ->
            pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(trailCoordinates.last())
                    .withIconAnchor(IconAnchor.BOTTOM)
                    .withIconImage(bitmap)
            )
            pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(trailCoordinates.first())
                    .withIconAnchor(IconAnchor.BOTTOM)
                    .withIconImage(bitmap)
            )
            pointAnnotationManager.create(
                PointAnnotationOptions()
                    .withPoint(accommodationPoint)
                    .withIconAnchor(IconAnchor.BOTTOM)
                    .withIconImage(customMarker)
            )
            polylineAnnotationManager.create(
                PolylineAnnotationOptions()
                    .withPoints(trailCoordinates)
                    .withLineColor(ContextCompat.getColor(this, R.color.map_trail_color))
            )
        }
        }
        // The camera is fitted after layout because fitting coordinates depends on the map view's
        // measured size. The listener is never removed, so the camera is fitted again on every
        // global layout pass.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val cameraOptions = CameraOptions.Builder()
                .center(accommodationPoint)
                .build()
            // The trail list is copied so that adding the accommodation point does not change
            // trailCoordinates, and the fitted view shows both the trail and the accommodation.
            val points = ArrayList(trailCoordinates).also {
                it.add(accommodationPoint)
            }
            // Computes a camera that keeps every point inside the map with map_padding pixels of
            // margin on all four sides.
            val cameraPosition = binding.mapView.getMapboxMap().cameraForCoordinates(
              points,
              cameraOptions,
              EdgeInsets(mapPadding.toDouble(), mapPadding.toDouble(), mapPadding.toDouble(), mapPadding.toDouble()),
              null,
              null
            )
            binding.mapView.getMapboxMap().setCamera(cameraPosition)
        }

        // Turning off every gesture makes the map a fixed preview that the user cannot pan, zoom,
        // tilt or rotate.
        binding.mapView.gestures.apply {
            pitchEnabled = false
            scrollEnabled = false
            pinchToZoomEnabled = false
            rotateEnabled = false
            doubleTapToZoomInEnabled = false
            quickZoomEnabled = false
        }
    }

    override fun setPresenter(presenter: AccommodationDetailContract.AccommodationDetailPresenter) {
        this.presenter = presenter
    }

    override fun failedToLoadReviews() {
        binding.reviews.reviewsWrapper.visibility = GONE
    }

    /**
     * More than two reviews shows the first two and links to the full list (5 reviews → 2 shown).
     * An empty list shows a message and hides the link. One or two reviews are shown in full, also
     * without the link.
     */
    override fun reviewsLoaded(reviews: List<Review>) {
        binding.reviews.reviewsWrapper.visibility = VISIBLE
        if (reviews.size > 2) {
            reviewAdapter.onUpdateData(reviews.take(2))
            binding.reviews.textMoreTrailTips.setOnClickListener {
                ReviewActivity.start(this, null, accommodationID, null)
            }
        } else if (reviews.isEmpty()) {
            binding.reviews.reviewsMessage.visibility = VISIBLE
            binding.reviews.textMoreTrailTips.visibility = GONE
            binding.reviews.reviewsMessage.setText(R.string.no_accommodation_reviews_yet)
        } else {
            reviewAdapter.onUpdateData(reviews)
            binding.reviews.textMoreTrailTips.visibility = GONE
        }
        binding.reviews.fabAddReview.setOnClickListener {
            // Being logged in is decided only by whether Hawk holds the HAWK_ACCESS_TOKEN key, and
            // the token itself is not checked here.
            if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
                MaterialAlertDialogBuilder(this)
                  .setTitle(R.string.not_logged_in)
                  .setMessage(R.string.log_in_to_add_review)
                  .setPositiveButton(R.string.title_login) { _, _ ->
                      LoginActivity.start(this)
                  }
                  .setNegativeButton(R.string.later) { _, _ -> }
                  .show()
                return@setOnClickListener
            }
            val dialog = RatingDialogFragment()
            dialog.show(supportFragmentManager, "RatingDialogFragment")
            dialog.callBack = { rating, comment ->
                lifecycleScope.launch(Dispatchers.Main) {
                    onShowLoading(R.string.posting_review)
                    val service = ApiService2.createService()
                    val reviewRequest = CreateReviewRequest().apply {
                        // The `!!` throws inside the coroutine if the activity was opened without
                        // an accommodation ID.
                        accomodationItemId = accommodationID!!
                        this.rating = rating
                        review = comment
                    }
                    // The call suspends until the request finishes. A null response dismisses the
                    // loading dialog and then shows nothing.
                    val response = service.accomodationWriteReview(reviewRequest).await()
                    onDismissLoading()
                    when {
                        // onShowError takes the content first and the title second, so the dialog
                        // is titled review_added and shows please_wait_for_admin as its message.
                        response?.successful == true -> {
                            onShowError(R.string.please_wait_for_admin, R.string.review_added)
                        }
                        else -> response?.responseId?.let { onShowError(stringResFromApiResID(it), R.string.generic_error_title) }
                    }
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user cannot leave it while a post is running, and it
     * closes only through onDismissLoading or the next onShowLoading.
     */
    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        loadingDialog?.dismiss()
        val loadingDialogBinding = DialogLoadingBinding.inflate(layoutInflater)
        loadingDialogBinding.loadingText.setText(content)
        loadingDialog =
          MaterialAlertDialogBuilder(this)
            .setView(loadingDialogBinding.root)
            .setCancelable(false)
            .show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        loadingDialog?.dismiss()
    }

    /**
     * Each error or confirmation opens its own dialog, and its OK button only closes that dialog.
     */
    override fun onShowError(content: Int, title: Int) {
        MaterialAlertDialogBuilder(this)
          .setTitle(title)
          .setMessage(content)
          .setPositiveButton(android.R.string.ok) { _, _ -> }
          .show()
    }
}
