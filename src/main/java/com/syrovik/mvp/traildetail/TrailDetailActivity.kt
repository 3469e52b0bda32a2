/*
 * Shows the detail screen for one trail, whose id comes from the launching intent under
 * "trail_id_key". onCreate builds the views and empty adapters, then asks the presenter for the
 * trail and its reviews. The presenter answers through the view callbacks such as onUpdateUI,
 * showWeather, updateMap, updateElevationProfile and trailReviewsLoaded, which fill those adapters
 * and views. The fields trail, trailShareUrl, downloadDialog and loadingDialog hold state between
 * these callbacks and the click handlers. Offline map tiles are driven by the offline switch and
 * reported back through the showDownload* methods, and back presses first close a POI gallery
 * fragment and are ignored while a download runs.
 */
package com.syrovik.mvp.traildetail

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.components.adapters.AccommodationsRVAdapter
import com.syrovik.components.adapters.GuidesRVAdapter
import com.syrovik.components.adapters.PoiRVAdapter
import com.syrovik.components.adapters.ReviewRVAdapter
import com.syrovik.components.adapters.TrailImagesRVAdapter
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.listeners.OnPoiItemClickListener
import com.syrovik.components.models.Review
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.weather.CurrentWeather
import com.syrovik.databinding.ActivityTrailDetailBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.guide.GuideActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.map.MapActivity
import com.syrovik.mvp.poigallery.PoiGalleryView
import com.syrovik.mvp.reviews.RatingDialogFragment
import com.syrovik.mvp.reviews.ReviewActivity
import com.syrovik.utils.CustomLinearLayoutManager
import com.syrovik.utils.LatLng
import com.syrovik.utils.LinePagerIndicatorDecoration
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.setHtml
import com.syrovik.utils.toFixed
import com.syrovik.utils.trailDetailScreenViewEvent
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileStore
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import com.orhanobut.hawk.Hawk
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The activity is its own click listener for accommodation, guide and POI items, so the adapters
 * built in initContent send item clicks back to the handlers at the end of this class.
 */
class TrailDetailActivity : BaseActivity(), TrailDetailContract.TrailDetailView, OnAccommodationItemClickListener, OnGuideItemClickListener, OnPoiItemClickListener {

    /**
     * Set in onCreate from the intent extra, and passed on to ReviewActivity when more reviews are
     * requested.
     */
    var trailID: String? = null
    /**
     * Non-null only from showDownloadStarted until the dialog is dismissed. The progress and error
     * callbacks use safe calls, so they do nothing when no download dialog is showing.
     */
    private var downloadDialog: AlertDialog? = null
    /**
     * Stays null until onUpdateUI receives a non-null trail. Until then the share menu item is
     * consumed but starts nothing.
     */
    private var trailShareUrl: String? = null
    private var imageAdapter: TrailImagesRVAdapter? = null

    /**
     * Assigned only through setPresenter. Every call to it below assumes that assignment has
     * already happened.
     */
    internal lateinit var presenter: TrailDetailContract.TrailDetailPresenter
    internal lateinit var binding: ActivityTrailDetailBinding
    private lateinit var trailReviewAdapter: ReviewRVAdapter
    internal lateinit var guidesAdapter: GuidesRVAdapter
    private lateinit var poiAdapter: PoiRVAdapter
    private lateinit var accommodationsAdapter: AccommodationsRVAdapter
    /**
     * At most one loading dialog is kept, because onShowLoading dismisses the previous one before
     * it shows a new one.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Created on first access and then reused, so the tile check in onUpdateUI, the download
     * toggle and the cancel button all work on the same TileStore.
     */
    internal val offlineManager by lazy { TileStore.create() }
    /**
     * Holds whatever onUpdateUI last received, including null. onPoiClick reads the POI list from
     * here.
     */
    private var trail: Trail2? = null


    /**
     * The order matters: the binding must exist before initContent wires the adapters, and the
     * adapters must exist before the presenter calls that can answer through onUpdateUI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets the content draw under the status bar. The inset handling further down then keeps
        // the controls clear of the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        binding = ActivityTrailDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The new presenter is not kept here. It has to reach setPresenter during construction,
        // because the lines below already call presenter.
        TrailDetailPresenter(this, this)
        initContent()
        binding.mapView.getMapboxMap().loadStyle(getString(R.string.map_style))

        // This throws if the activity is started without extras. If only the key is missing,
        // trailID becomes null, and the trailID!! two lines down then throws.
        trailID = intent.extras!!.getString("trail_id_key")
        presenter.getTrailFromRealm(trailID)
        presenter.loadTrailReviews(trailID!!)

        // The insets come again on later layout changes, so they are added to the layout's own
        // margin and padding, not to what an earlier pass left.
        val fabBottomMargin = (binding.fabMapAction.layoutParams as FrameLayout.LayoutParams).bottomMargin
        // Read once, before any insets arrive, so each inset pass starts again from the layout's
        // own value.
        val contentBottomPadding = binding.scrollView.getChildAt(0).paddingBottom
        // On every inset pass the weather wrapper's top margin is replaced by the system bar top
        // inset. For example, a 24 px status bar gives a 24 px top margin no matter how many
        // passes run.
        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, android.R.color.white)) { _, insets ->
            val systemBarsInset = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            //updating the margins of the wrappers
            (binding.weatherWrapper.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(leftMargin, systemBarsInset.top, rightMargin, bottomMargin)
            }

            //updating the margins of the wrappers
            (binding.fabMapAction.layoutParams as FrameLayout.LayoutParams).apply {
                // The bottom inset is added to the layout's margin, which lifts the map button
                // above the navigation bar.
                setMargins(leftMargin, topMargin, rightMargin, fabBottomMargin + systemBarsInset.bottom)
            }

            //updating the paddings of the root scrollview which contains everything to avoid having the controls so hard on the edge
            binding.scrollView.getChildAt(0).let {
                // For example, a 16 px layout padding and a 48 px navigation bar give 64 px on
                // every pass, instead of the padding growing by 48 px each time.
                it.updatePadding(bottom = contentBottomPadding + systemBarsInset.bottom)
            }
            null
        }


    }

    /**
     * Called from onUpdateUI for each non-null trail. Each call replaces the three listeners, so
     * they always use the newest trail.
     */
    private fun setListeners(trail: Trail2?) {
        binding.textSeeMore.setOnClickListener {
            val guideDetailIntent = Intent(this, GuideActivity::class.java)
            guideDetailIntent.putExtra("trail_id_key", trail?.id)
            startActivity(guideDetailIntent)
        }

        binding.fabMapAction.setOnClickListener {
            val mapIntent = Intent(this, MapActivity::class.java)
            mapIntent.putExtra("trail_id_key", trail?.id)
            startActivity(mapIntent)
        }

        // When the presenter has no map bounds yet, the switch is flipped back. This way it never
        // shows a tile state that no download matches.
        binding.switcherOfflineUse.setOnCheckedChangeListener { switcher, isChecked ->
            val mapBounds = presenter.getMapBounds()
            if (mapBounds != null) {
                // TileDownloadToggle receives the new checked state and the bounds, and runs on
                // the main dispatcher.
                GlobalScope.launch(Dispatchers.Main) { TileDownloadToggle(this@TrailDetailActivity, isChecked, mapBounds).execute() }
            } else {
                switcher.isChecked = !switcher.isChecked
            }
        }
    }

    /**
     * Every list starts with null or empty data. onUpdateUI and trailReviewsLoaded fill them
     * later, so this has to run before the presenter answers.
     */
    private fun initContent() {
        val context = this
        // Gives the image list the shared-element transition name "trailImage".
        ViewCompat.setTransitionName(binding.recyclerTrailImages, "trailImage")
        imageAdapter = TrailImagesRVAdapter(context, null)
        binding.recyclerTrailImages.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerTrailImages.adapter = imageAdapter
        binding.recyclerTrailImages.addItemDecoration(LinePagerIndicatorDecoration())
        // PagerSnapHelper stops the horizontal image list on one image per swipe, and
        // LinePagerIndicatorDecoration draws the page indicator.
        val helper: SnapHelper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.recyclerTrailImages)


        guidesAdapter = GuidesRVAdapter(context, ArrayList())
        binding.recyclerLocalGuides.layoutManager = LinearLayoutManager(context)
        binding.recyclerLocalGuides.adapter = guidesAdapter
        guidesAdapter.guideItemClickListener = this

        accommodationsAdapter = AccommodationsRVAdapter(context, R.layout.adapter_accommodations_trail_detail_item, null)
        accommodationsAdapter.accommodationClickListener = this
        // With nested scrolling disabled, this horizontal list does not pass its scroll on as
        // nested scroll to the enclosing scroll view.
        binding.recyclerAccommodation.layoutManager = CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerAccommodation.isNestedScrollingEnabled = false
        binding.recyclerAccommodation.adapter = accommodationsAdapter

        poiAdapter = PoiRVAdapter(context, R.layout.adapter_things_to_see_item, null)
        poiAdapter.poiOnClickListener = this
        binding.recyclerThingsToSee.layoutManager = CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerThingsToSee.isNestedScrollingEnabled = false
        binding.recyclerThingsToSee.adapter = poiAdapter

        trailReviewAdapter = ReviewRVAdapter(context, true, ArrayList())
        binding.reviews.recyclerReviews.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = trailReviewAdapter


        }

    }

    /**
     * weatherDetails and temp must both be non-null, or the !! throws. The temperature is
     * formatted with toFixed(1).
     */
    override fun showWeather(weather: CurrentWeather) {
        binding.weatherWrapper.visibility = View.VISIBLE
        var temp = weather.weatherDetails?.temp!!.toFixed(1)

        // Only the unit suffix depends on the stored scale, and the number itself is not
        // converted. When nothing is stored, Hawk returns the Celsius constant, so the suffix is "
        // °C". Any other stored value gives " ℉".
        temp += if (Hawk.get<String?>(AppConstants.HAWK_TEMPRATURE_SCALE, AppConstants.temprature_celcius) == AppConstants.temprature_celcius)
            " °C" else " ℉"

        // Only the first weather entry is used, with its description on one line and the
        // temperature on the next.
        binding.weatherCondition.text = weather.weather?.first()?.description + "\n" + temp

        // Each known icon code maps to the drawable with the same suffix. Any other code,
        // including null, falls back to weather_na.
        binding.weatherIcon.setImageResource(when (weather.weather?.first()?.icon) {
            "01d" -> R.drawable.weather_01d
            "01n" -> R.drawable.weather_01n
            "02d" -> R.drawable.weather_02d
            "02n" -> R.drawable.weather_02n
            "03d" -> R.drawable.weather_03d
            "03n" -> R.drawable.weather_03n
            "04d" -> R.drawable.weather_04d
            "04n" -> R.drawable.weather_04n
            "09d" -> R.drawable.weather_09d
            "09n" -> R.drawable.weather_09n
            "10d" -> R.drawable.weather_10d
            "10n" -> R.drawable.weather_10n
            "11d" -> R.drawable.weather_11d
            "11n" -> R.drawable.weather_11n
            "13d" -> R.drawable.weather_13d
            "13n" -> R.drawable.weather_13n
            "50d" -> R.drawable.weather_50d
            "50n" -> R.drawable.weather_50n
            else -> R.drawable.weather_na
        })
    }

    /**
     * The trail is stored before the null check, so a null update also clears what onPoiClick will
     * later read.
     */
    override fun onUpdateUI(trail: Trail2?) {
        this.trail = trail
        if (trail == null) return
        val context: Context = this
        // An analytics screen-view event is logged every time a non-null trail arrives.
        FirebaseAnalytics.getInstance(context).trailDetailScreenViewEvent(trail)
        setListeners(trail)
        setupToolbar(trail)
        // The share URL is the string resource prefix followed by trail.detailUrl.
        trailShareUrl = getString(R.string.trail_share_url_prefix) + trail.detailUrl
        val trailImages = ArrayList<String?>()
        // The paths are copied into a new list. A null or empty path list gives the adapter an
        // empty list.
        if (trail.imagesPath != null && trail.imagesPath!!.isNotEmpty()) {
            trailImages.addAll(trail.imagesPath!!)
        }
        imageAdapter?.onUpdateData(trailImages)
        // A missing rating shows as zero stars.
        binding.ratingBar.rating = trail.rating?.toFloat() ?: 0f

        //we will check the trail difficulty and update the difficulty badge colors accordingly
        val textDifficulty = trail.getDecodedDifficulty(this)
        // The badge colour is chosen by comparing the decoded text with the localized easy, medium
        // and hard strings. Any other text hides the badge, while its wrapper below is still made
        // visible.
        binding.textTrailDifficulty.text = textDifficulty
        if (textDifficulty == getString(R.string.trail_easy)) {
            binding.textTrailDifficulty.setBackgroundResource(R.drawable.pill_green)
        } else if (textDifficulty == getString(R.string.trail_medium)) {
            binding.textTrailDifficulty.setBackgroundResource(R.drawable.pill_orange)
        } else if (textDifficulty == getString(R.string.trail_hard)) {
            binding.textTrailDifficulty.setBackgroundResource(R.drawable.pill_red)
        } else {
            binding.textTrailDifficulty.visibility = View.GONE
        }
        binding.trailDifficultyWrapper.visibility = View.VISIBLE
        binding.textTrailMarked.visibility = View.VISIBLE
        // A null marked flag counts as unmarked.
        if (trail.marked ?: false) {
            binding.textTrailMarked.text = getString(R.string.marked)
            binding.textTrailMarked.setBackgroundResource(R.drawable.pill_green)
        } else {
            binding.textTrailMarked.text = getString(R.string.unmarked)
            binding.textTrailMarked.setBackgroundResource(R.drawable.pill_orange)
        }

        //add caption and 'see more' to the trail information
        binding.informationBody.setHtml(trail.summary ?: "")
        // The summary is shown first. Tapping "more" swaps in the full information text and hides
        // the link for good.
        binding.informationMore.setOnClickListener {
            binding.informationBody.setHtml(trail.information ?: "")
            binding.informationMore.visibility = View.GONE
        }

        //add the active transports of the trail
        if (trail.transports != null) {
            // A null isActive counts as inactive, so only transports with isActive set to true get
            // an icon.
            val activeTransports = trail.transports?.filter { it.isActive ?: false }
            if (activeTransports!!.isNotEmpty()) {
                for (index in activeTransports.indices) {
                    val it = activeTransports[index]
                    //creating an imageview for each transport and adding it on the view
                    val imageView = LayoutInflater.from(context).inflate(R.layout.transport_item, binding.howToGetThereButtons, false) as ImageView
                    // Titles are trimmed before matching, and any unknown title gets the car icon.
                    when (it.title?.trim()) {
                        "Minibus" -> imageView.setImageResource(R.drawable.ic_marshutka)
                        "Bus" -> imageView.setImageResource(R.drawable.ic_bus)
                        "Car" -> imageView.setImageResource(R.drawable.ic_car)
                        "Taxi" -> imageView.setImageResource(R.drawable.ic_taxi)
                        else -> imageView.setImageResource(R.drawable.ic_car)
                    }
                    binding.howToGetThereButtons.addView(imageView)
                    //sets weight so the items are evenly divided on the wrapper
                    (imageView.layoutParams as LinearLayout.LayoutParams).weight = 0.25f
                    //setting up click listener for the transport
                    imageView.setOnClickListener { view ->
                        //setting empty strings to avoid crashing because of non-nullable string for setHTML extension
                        binding.howToGetThereDescription.setHtml(it.description ?: "")
                        binding.howToGetThereDescriptionFull.setHtml(it.description ?: "")

                        // Every icon in the row is animated over 100 ms. The tapped one goes to
                        // full opacity at 1.1 scale, and all the others go to 0.4 opacity at 0.9
                        // scale.
                        for (viewIndex in 0 until binding.howToGetThereButtons.childCount) {
                            val childView = binding.howToGetThereButtons.getChildAt(viewIndex)
                            if (view == childView) {
                                childView.animate().alpha(1f).scaleX(1.1f).scaleY(1.1f).setDuration(100).start()
                            } else {
                                childView.animate().alpha(0.4f).scaleX(0.9f).scaleY(0.9f).setDuration(100).start()
                            }
                        }
                    }

                    //setting up the view for i==0 equivalent to the first transport and affecting the view the same as the onClick listener
                    //does to the imageview and highlight it with an increased size
                    if (index == 0) {
                        // The first icon starts selected, with its description shown and its scale
                        // animated. The other icons get their dimmed alpha and scale set directly,
                        // with no animation.
                        binding.howToGetThereDescription.setHtml(it.description ?: "")
                        binding.howToGetThereDescriptionFull.setHtml(it.description ?: "")

                        imageView.alpha = 1f
                        imageView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100).start()
                    } else {
                        imageView.alpha = 0.4f
                        imageView.scaleX = 0.9f
                        imageView.scaleY = 0.9f

                    }
                }

                // Swaps the short description for the full one and hides the "more" link.
                binding.howToGetThereMore.setOnClickListener {
                    binding.howToGetThereDescription.visibility = View.GONE
                    binding.howToGetThereMore.visibility = View.GONE
                    binding.howToGetThereDescriptionFull.visibility = View.VISIBLE
                }

            } else {
                binding.howToGetThereWrapper.visibility = View.GONE
            }

        } else {
            binding.howToGetThereWrapper.visibility = View.GONE
        }


        val guides = trail.relatedGuides
        // With more than two guides, only the first two are shown and "see more" stays visible.
        // For example, five guides show items 0 and 1. With one or two guides, all are shown and
        // "see more" is hidden. A null or empty list leaves the adapter as it is.
        if (guides != null && guides.size > 2) {
            guidesAdapter.onUpdateData(guides.subList(0, 2))
        } else if (guides != null && guides.size > 0) {
            guidesAdapter.onUpdateData(guides)
            binding.textSeeMore.visibility = View.GONE
        }

        //if there are no related accommodations to the trail then there is no point in showing the relevant part of the UI
        if (trail.relatedAccommodations?.size ?: 0 == 0) {
            binding.accommodationsWrapper.visibility = View.GONE
        }
        accommodationsAdapter.onUpdateData(trail.relatedAccommodations)

        poiAdapter.onUpdateData(trail.pointsOfInterest)


        // setListeners has already attached the switch's check-change listener, so any state
        // change made here also goes through TileDownloadToggle, and is turned back while the path
        // has not loaded; the presenter checks the tiles again once it has.
        lifecycleScope.launch(Dispatchers.Main) {
            // presenter.isTilesAvailable is called inside lifecycleScope, so the coroutine is
            // cancelled together with the activity.
            binding.switcherOfflineUse.setChecked(this@TrailDetailActivity.presenter.isTilesAvailable(offlineManager))
        }
    }


    /**
     * Like the call in onUpdateUI, a real state change here also reaches the switch's listener set
     * in setListeners.
     */
    override fun updateOfflineAvailability(isOffline: Boolean) = binding.switcherOfflineUse.setChecked(isOffline)

    /**
     * points must be non-empty, because first() and last() throw on an empty list. New annotation
     * managers are created on each call.
     */
    override fun updateMap(points: ArrayList<LatLng>, bounds: CoordinateBounds) {

        // decodeResource may return null. The icon!! below then throws.
        val icon = BitmapFactory.decodeResource(resources, R.drawable.marker_default)
        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        val annotationApi = binding.mapView.annotations

        val pointAnnotationManager = annotationApi.createPointAnnotationManager()
        // The same marker icon is placed at both the last and the first point. It is anchored at
        // its bottom so the tip sits on the coordinate.
        pointAnnotationManager.create(PointAnnotationOptions().withPoint(points.last().toPoint()).withIconAnchor(IconAnchor.BOTTOM).withIconImage(icon!!))

        pointAnnotationManager.create(PointAnnotationOptions().withPoint(points.first().toPoint()).withIconAnchor(IconAnchor.BOTTOM).withIconImage(icon))

        val polylineAnnotationManager = annotationApi.createPolylineAnnotationManager()
        // Point.fromLngLat takes longitude first, so each LatLng is passed as lng, then lat.
        polylineAnnotationManager.create(PolylineAnnotationOptions()
            .withLineWidth(resources.getDimension(R.dimen.map_trail_width))
            .withPoints(points.map { Point.fromLngLat(it.lng, it.lat) })
            .withLineColor(ContextCompat.getColor(this, R.color.map_trail_color)))


        //wait for the layout pass so the map has its size before fitting the camera to our points
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the camera is fitted only
                // once.
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The camera is fitted to every path point with the same map_padding inset on all
                // four sides.
                val newCameraState = binding.mapView.getMapboxMap().cameraForCoordinates(points.map { Point.fromLngLat(it.lng, it.lat) },
                    CameraOptions.Builder().build(),
                    EdgeInsets(padding.toDouble(), padding.toDouble(), padding.toDouble(), padding.toDouble()),
                    null,
                    null)
                binding.mapView.getMapboxMap().setCamera(newCameraState)
            }
        })


        // All map gestures are turned off, which leaves this map as a fixed preview. The map
        // button opens MapActivity for the interactive map.
        binding.mapView.gestures.pitchEnabled = false
        binding.mapView.gestures.scrollEnabled = false
        binding.mapView.gestures.pinchToZoomEnabled = false
        binding.mapView.gestures.rotateEnabled = false
        binding.mapView.gestures.doubleTapToZoomInEnabled = false
        binding.mapView.gestures.quickZoomEnabled = false

    }

    override fun updateElevationProfile(coordinates: ArrayList<LatLng>) {
        // buildElevationProfile runs on Dispatchers.Default, which keeps it off the main thread.
        GlobalScope.launch(Dispatchers.Default) { this@TrailDetailActivity.buildElevationProfile(coordinates) }
    }

    /**
     * This runs again on every trail update. A null trail gives a null title.
     */
    private fun setupToolbar(trail: Trail2?) {
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = trail?.title
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_trail_detail, menu)
        return true
    }

    /**
     * Home goes through onBackPressed, so it follows the same gallery and download rules. Share is
     * always reported as handled, even while trailShareUrl is null. Any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        } else if (id == R.id.actionShare) {
            if (trailShareUrl != null) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, trailShareUrl)
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_trail)))
            }
            return true
        }
        return false
    }

    override fun setPresenter(presenter: TrailDetailContract.TrailDetailPresenter) {
        this.presenter = presenter
    }

    /**
     * Both the accommodation id and the current trail id are passed, and the trail id is null if
     * no trail has loaded.
     */
    override fun onAccommodationClick(accommodation: Accommodation2, itemView: View) {
        val context: Context = this
        val intent = Intent(context, AccommodationDetailActivity::class.java)
        intent.putExtra("accommodation_id_key", accommodation.id)
        intent.putExtra("trail_id_key", trail?.id)
        ActivityCompat.startActivity(context, intent, null)
    }

    override fun failedToDeleteOfflineRegion() {
        Snackbar.make(binding.coordinator, R.string.failed_to_delete_region, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Unchecking the switch here also reaches the switch's listener set in setListeners.
     */
    override fun offlineRegionDeleted() {
        Snackbar.make(binding.coordinator, R.string.region_deleted, Snackbar.LENGTH_LONG).show()
        binding.switcherOfflineUse.setChecked(false)
    }

    /**
     * The dialog cannot be cancelled by the user, so its Cancel button, which asks the presenter
     * to stop the tile download, is the only way out. The dismiss listener clears the field so
     * later progress calls have no dialog to update.
     */
    override fun showDownloadStarted() {
        downloadDialog = MaterialAlertDialogBuilder(this).setTitle(R.string.offline_map_downloading_title)
            .setMessage(R.string.offline_map_download_starting)
            .setCancelable(false)
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> presenter.cancelDownloadMapTiles(offlineManager) }
            .setOnDismissListener { downloadDialog = null }
            .show()
    }

    /**
     * The .let {} turns the nullable dismiss result into Unit, so the expression body matches the
     * Unit return type.
     */
    override fun showDownloadCompleted() = downloadDialog?.dismiss().let {}

    override fun showDownloadProgress(progress: Double) {
        // Progress is truncated, not rounded. For example, 42.9 is shown as "42".
        downloadDialog?.setMessage(getString(R.string.map_download_offline_progress, progress.toInt().toString()))
    }

    override fun showDownloadError(error: TileRegionError) {
        // The failure text replaces the progress message, and the dialog becomes cancelable so the
        // user can close it.
        downloadDialog?.setMessage(getString(R.string.offline_map_download_failed))
        downloadDialog?.setCancelable(true)
    }

    override fun showDownloadLimitExceeded() {
        downloadDialog?.setMessage(getString(R.string.offline_map_download_limit_reached))
        downloadDialog?.setCancelable(true)
    }

    override fun showDownloadFailedToStart() {
        downloadDialog?.setMessage(getString(R.string.offline_map_download_failed_to_Start))
        downloadDialog?.setCancelable(true)
    }

    /**
     * An open POI gallery is closed first and the map button comes back. Otherwise back is ignored
     * while the presenter reports a running download.
     */
    override fun onBackPressed() {
        //we might be at the poi gallery screen, so we will check if the fragment exists and if we actually need to close it
        val fragment = supportFragmentManager.findFragmentByTag("poiGallery")
        if (fragment != null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(fragment).commit()
            binding.fabMapAction.visibility = View.VISIBLE
        } else {
            if (presenter.isDownloading()) return
            super.onBackPressed()
        }
    }

    /**
     * Any earlier loading dialog is dismissed before the new one is shown, and the new one cannot
     * be cancelled by the user.
     */
    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        loadingDialog?.dismiss()
        val view = DialogLoadingBinding.inflate(layoutInflater)
        view.loadingText.setText(content)
        loadingDialog = MaterialAlertDialogBuilder(this).setView(view.root).setCancelable(false).show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        loadingDialog?.dismiss()
    }

    /**
     * The OK button only closes the dialog.
     */
    override fun onShowError(content: Int, title: Int) {
        MaterialAlertDialogBuilder(this).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok) { _, _ -> }.show()
    }

    /**
     * More than two reviews show only the first two and link to ReviewActivity. An empty list goes
     * to noTrailReviews. One or two reviews are shown in full and the link is hidden.
     */
    override fun trailReviewsLoaded(reviews: List<Review>) {
        binding.reviews.root.visibility = View.VISIBLE

        //we check if the list is too large, so we limit it and give the button so we can expand
        //for the others we just display them as they are

        if (reviews.size > 2) {
            trailReviewAdapter.onUpdateData(reviews.take(2))
            binding.reviews.textMoreTrailTips?.setOnClickListener {
                ReviewActivity.start(this, trailID)
            }
        } else if (reviews.isEmpty()) {
            noTrailReviews()
        } else {
            trailReviewAdapter.onUpdateData(reviews)
            binding.reviews.textMoreTrailTips?.visibility = View.GONE
        }

        // The add-review button is wired in every case, including when there are no reviews.
        binding.reviews.fabAddReview?.setOnClickListener {
            // Being logged in is judged only by whether Hawk holds the "HAWK_ACCESS_TOKEN" key.
            // Without it, the user is offered the login screen instead.
            if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
                MaterialAlertDialogBuilder(this).setTitle(R.string.not_logged_in).setMessage(R.string.log_in_to_add_review)
                    .setPositiveButton(R.string.title_login) { _, _ ->
                        LoginActivity.start(this)
                    }
                    .setNegativeButton(R.string.later) { _, _ ->
                    }.show()
            } else {
                val ratingDialog = RatingDialogFragment()
                ratingDialog.show(supportFragmentManager, "RatingDialogFragment")
                // The callback is assigned right after show, which is before the user can submit.
                // It converts the rating with toInt and starts ReviewSubmit on the main
                // dispatcher.
                ratingDialog.callBack = { rate, reviewText ->
                    GlobalScope.launch(Dispatchers.Main) {
                        ReviewSubmit(this@TrailDetailActivity, rate.toInt(), reviewText).execute()
                    }
                }
            }
        }
    }

    /**
     * Shows the reviews section with the "no reviews yet" message and hides the link to more
     * reviews.
     */
    override fun noTrailReviews() {
        binding.reviews.root.visibility = View.VISIBLE
        binding.reviews.reviewsMessage.visibility = View.VISIBLE
        binding.reviews.textMoreTrailTips.visibility = View.GONE
        binding.reviews.reviewsMessage.setText(R.string.no_trail_reviews_yet)
    }

    override fun failedToLoadTrailReviews() {
        // On a load failure the whole reviews section is hidden.
        binding.reviews.root.visibility = View.GONE
    }

    override fun onGuideItemClick(guide: Guide2, itemView: View) {}

    override fun onGuideFavoriteIconClick(guide: Guide2, itemView: View, position: Int) {
        // This uses the same login check as adding a review. GuideFavoriteToggle receives the
        // guide's list position along with the guide.
        if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
            MaterialAlertDialogBuilder(this).setTitle(R.string.not_logged_in).setMessage(R.string.log_in_to_add_trails_to_your_favorites)
                .setPositiveButton(R.string.title_login) { _, _ ->
                    LoginActivity.start(this)
                }
                .setNegativeButton(R.string.later) { _, _ ->
                }.show()
        } else {
            lifecycleScope.launch(Dispatchers.Main) { GuideFavoriteToggle(this@TrailDetailActivity, guide, position).execute() }
        }
    }

    override fun onPoiClick(poi: Poi2, itemView: View) {
        // The gallery receives every point of interest of the trail, not just the one tapped. Both
        // trail and its POI list must be non-null, or the !! throws.
        val poiGallery = PoiGalleryView(trail!!.pointsOfInterest!!)
        // The tag "poiGallery" is what onBackPressed looks up to remove this fragment. The map
        // button is hidden while the gallery is open.
        supportFragmentManager.beginTransaction().add(R.id.root, poiGallery, "poiGallery").commit()
        binding.fabMapAction.visibility = View.GONE

    }


    override fun onAccommodationFavoriteIconClick(accommodation: Accommodation2, itemView: View, position: Int) {
    }
}
