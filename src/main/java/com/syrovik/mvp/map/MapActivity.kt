/*
 * Shows one trail on a Mapbox map with its route, accommodation and POI markers, and lets the user
 * record and draw their own track. A MapPresenter created in onCreate drives the screen through
 * the MapContract.MapView callbacks: showContent builds the map once, and the presenter then
 * pushes progress, duration, distance and track points as tracking runs. onStart starts and binds
 * LocationTrackingService, the ServiceConnection passes the service to the presenter, and onStop
 * clears and unbinds it. Every tracking action first goes through a location (and on newer
 * Android, notification) permission request. Stopping a track leads to a save dialog and then a
 * share chooser.
 */
package com.syrovik.mvp.map

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.anyPermanentlyDenied
import com.fondesa.kpermissions.anyShouldShowRationale
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.services.LocationTrackingService
import com.syrovik.databinding.ActivityMapBinding
import com.syrovik.databinding.DialogEmergencyBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.databinding.MapCalloutBinding
import com.syrovik.databinding.ViewMapLegendBinding
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.utils.LatLng
import com.syrovik.utils.LocationPermissionUtil
import com.syrovik.utils.convertMetricToImperial
import com.syrovik.utils.drawable
import com.syrovik.utils.getLocationOnce
import com.syrovik.utils.onPhoneCall
import com.syrovik.utils.toFixed
import com.syrovik.utils.trailTrackingScreenViewEvent
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.createDefault2DPuck
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.plugin.viewport.data.FollowPuckViewportStateOptions
import com.mapbox.maps.plugin.viewport.viewport
import com.mapbox.maps.toCameraOptions
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import io.realm.RealmList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the view side of MapContract. The presenter calls back into it and never touches the
 * views directly.
 */
class MapActivity : BaseActivity(), MapContract.MapView {

    /**
     * Stays null until MapPresenter calls setPresenter. Every use goes through ?., so calls made
     * before that are skipped.
     */
    private var presenter: MapContract.MapPresenter? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Set in updateMap and used as equal padding on all four sides when the camera is fitted to
     * the route.
     */
    private var mapPadding: Int = 0
    /**
     * Read from Hawk in onCreate. Any value other than unit_metric makes getFormattedDistance show
     * miles.
     */
    private var unitsToUse = AppConstants.unit_metric

    /**
     * The zoom that animateCameraTo applies on every location update it does not skip.
     */
    private val preferredZoomLevel = 21.0
    /**
     * Null means no user track is on the map. hasUserTrack, addPointToUserTrack and
     * clearUserTrackfromMap all branch on this. Only addUserTrackToMap sets it and only
     * clearUserTrackfromMap resets it.
     */
    private var userTrack: ArrayList<Point>? = null
    /**
     * Handle to the last drawn user track line, kept so it can be deleted before a redraw or on
     * clear. It is assigned only in drawUserTrack, which runs whenever userTrack becomes non-null,
     * so reading it under a non-null userTrack is ordered correctly.
     */
    private lateinit var userTrackPolyline: PolylineAnnotation
    /**
     * Lazy, so the manager is created on first use, after binding exists. It is kept apart from
     * the trail and marker managers made in updateMap, so deleting the user track never touches
     * them.
     */
    private val userTrackManager by lazy { binding.mapView.annotations.createPolylineAnnotationManager() }

    /**
     * The three marker bitmaps are decoded on the first updateMap call and reused on later calls.
     */
    private var defaultIcon: Bitmap? = null
    private var accommodationIcon: Bitmap? = null
    private var poiIcon: Bitmap? = null
    /**
     * Assigned in onCreate. Everything that reads it runs after setContentView.
     */
    lateinit var binding: ActivityMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the unit is known before any distance can be formatted.
        unitsToUse = Hawk.get("HAWK_UNITS", AppConstants.unit_metric)
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept hidden until the presenter calls showStartStopButton, which animates it in the
        // first time.
        binding.startStopButton.visibility = View.GONE

        // The presenter registers itself through setPresenter
        MapPresenter(this, intent.extras?.getString("trail_id_key") ?: "")
        binding.mapView.mapboxMap.loadStyle(getString(R.string.map_style))
        // The report flow asks for confirmation first. Only OK goes on to fetch a location and
        // open an email chooser.
        binding.fabReport.setOnClickListener {
            // Ask & send the email
            MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.report_issue_on_trail)
                    .setMessage(R.string.report_issue_warning_text)
                    .setPositiveButton(android.R.string.ok) { dialog, _ ->
                        reportIssueInLocation()
                        dialog.dismiss()
                    }
                    .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
        }
        binding.fabEmergency.setOnClickListener {
            showEmergencyDialog()
        }
        // Lifts the toolbar below the status bar and pads the trail title above the navigation
        // bar, using the system bar insets. They come again on later layout changes, so the inset
        // is added to the title's own padding, not to what an earlier pass left.
        val titleBottomPadding = binding.trailTitle.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // For example, a title padding of 16 px and a navigation bar inset of 48 px give 64 px
            // on every pass, however often insets are dispatched.
            binding.trailTitle.updatePadding(bottom = insets.bottom + titleBottomPadding)
            // The layout params are changed in place. Only the top margin changes, set to the
            // status bar inset; the others stay as they are.
            val layoutParams = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                insets.top,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )

            binding.root.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))

            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    override fun updateProgress(progressPercentage: Double) {
        // String.format uses the default locale. For example, 42.345 shows as "42.3%" here, and
        // the decimal separator may be a comma in some locales.
        binding.progress.text = String.format("%.1f", progressPercentage) + "%"
        binding.progress.visibility = View.VISIBLE
    }

    /**
     * Called once the presenter has the trail. It sets up the toolbar, title, button listeners and
     * analytics screen event, then configures the map chrome. Last, updateMap adds the annotations
     * and fits the camera to the path.
     */
    override fun showContent(
        trail: Trail2,
        title: String,
        path: ArrayList<LatLng>,
        accommodations: RealmList<Accommodation2>?,
        poi: RealmList<Poi2>?
    ) {
        setupToolbar(title)

        binding.trailTitle.text = title

        setListeners()
        FirebaseAnalytics.getInstance(this).trailTrackingScreenViewEvent(trail)

        binding.mapView.apply {
            compass.fadeWhenFacingNorth = false
            compass.enabled = true
            scalebar.enabled = false

            // This fixed center and zoom show only until updateMap's layout listener fits the
            // camera to the path.
            mapboxMap.setCamera(CameraOptions.Builder()
                .center(Point.fromLngLat(44.50349, 40.17720))
                .zoom(13.0)
                .build())

            val bottombar = binding.bottombar
            // Moves the Mapbox attribution and logo above the bottom bar. For example, a 56 px bar
            // plus a 16 px medium margin gives a 72 px bottom margin.
            if (bottombar.measuredWidth > 0 && bottombar.measuredHeight > 0) {
                // View is already measured, so update margins
                val offset = binding.bottombar.height + bottombar.resources.getDimensionPixelSize(R.dimen.margin_medium)
                attribution.marginBottom = offset.toFloat()
                logo.marginBottom = offset.toFloat()
            } else {
                // View has not been measured yet, so wait for the layout to complete
                bottombar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (bottombar.measuredWidth > 0 && bottombar.measuredHeight > 0) {
                            bottombar.viewTreeObserver.removeOnGlobalLayoutListener(this)

                            // View is already measured, so update margins
                            val offset = binding.bottombar.height + bottombar.resources.getDimensionPixelSize(R.dimen.margin_medium)
                            attribution.marginBottom = offset.toFloat()
                            logo.marginBottom = offset.toFloat()
                        }
                    }
                })
            }
        }
        updateMap(path, accommodations, poi)
    }

    /**
     * The trail name goes into the subtitle. The title is always the fixed map string.
     */
    private fun setupToolbar(title: String) {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
        supportActionBar?.title = getString(R.string.map_cta_button)
        supportActionBar?.subtitle = title
    }

    /**
     * True from addUserTrackToMap until clearUserTrackfromMap.
     */
    override fun hasUserTrack() = userTrack != null

    /**
     * Does nothing when the point is null or no track is drawn yet. Points are stored longitude
     * first, as Point.fromLngLat requires; the line is redrawn with the new point.
     */
    override fun addPointToUserTrack(point: LatLng?) {
        point?.let { latLng ->
            userTrack?.let { track ->
                track.add(Point.fromLngLat(latLng.longitude(), latLng.latitude()))
                userTrackManager.delete(userTrackPolyline)
                drawUserTrack(track)
            }
        }
    }

    /**
     * Divides by 1000 before formatting. For example, 12345 m becomes 12.345 km, then toFixed(2)
     * is applied. In imperial mode the km value goes through convertMetricToImperial first.
     */
    private fun getFormattedDistance(distanceMeters: Double): String {
        return if (unitsToUse == AppConstants.unit_metric) {
            getString(R.string.kilometers, (distanceMeters / 1000).toFixed(2))
        } else {
            getString(R.string.miles, convertMetricToImperial(distanceMeters / 1000).toFixed(2))
        }
    }

    /**
     * Hours are not wrapped, while minutes and seconds are taken modulo 60. For example, 3,725,000
     * ms gives 01:02:05, and 25 hours shows as 25:00:00.
     */
    private fun getFormattedTimePassed(milliSeconds: Long): String {
        return String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) % TimeUnit.MINUTES.toSeconds(1)
        )
    }

    /**
     * The icon and text are updated on every call to match the tracking state. The pop-in
     * animation runs only when the button is not yet visible.
     */
    override fun showStartStopButton(tracking: Boolean) {
        if (tracking) {
            binding.startStopButton.icon = ContextCompat.getDrawable(this, R.drawable.ic_stop_tracking)
            binding.startStopButton.text = getString(R.string.finish_tracking)
        } else {
            binding.startStopButton.icon = ContextCompat.getDrawable(this, R.drawable.ic_start_tracking)
            binding.startStopButton.text = getString(R.string.start_tracking)
        }
        if (binding.startStopButton.isVisible) return

        // Scale starts at zero so the overshoot animation grows the button from nothing instead of
        // jumping.
        binding.startStopButton.scaleX = 0.0f
        binding.startStopButton.scaleY = 0.0f

        ObjectAnimator.ofPropertyValuesHolder(
            binding.startStopButton,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1f))
                .apply {
                    interpolator = OvershootInterpolator()
                    // Made visible just before start, while the scale is still 0, so no full-size
                    // frame appears.
                    binding.startStopButton.visibility = View.VISIBLE
                    start()
                }
    }

    /**
     * The text is refreshed on every call. The container slides down 100 px and fades in over 120
     * ms only the first time it becomes visible.
     */
    override fun showDurationAndDistance(time: Long, distanceMeters: Double) {
        binding.duration.text = getFormattedTimePassed(time)
        binding.distance.text = getFormattedDistance(distanceMeters)

        if (binding.durationDistanceContainer.isVisible) return

        binding.durationDistanceContainer.translationY = -100f
        binding.durationDistanceContainer.alpha = 0f
        ObjectAnimator.ofPropertyValuesHolder(
                binding.durationDistanceContainer,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -100f, 0f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        ).apply {
            duration = 120
            interpolator = AccelerateDecelerateInterpolator()
            binding.durationDistanceContainer.visibility = View.VISIBLE
            start()
        }
    }

    /**
     * Does nothing while any view annotation (callout) is open, so the camera stays on the
     * selected marker instead of following location updates.
     */
    override fun animateCameraTo(latLng: LatLng) {
        val annotations = binding.mapView.viewAnnotationManager.annotations
        val hasMarker = annotations.isNotEmpty()
        if (hasMarker) return
        binding.mapView.mapboxMap.run {
            // Bearing and pitch come from the current camera. Only zoom and center are replaced.
            val cameraOptions = cameraState
                    .toCameraOptions()
                    .toBuilder()
                    .zoom(preferredZoomLevel)
                    .center(latLng.toPoint())
                    .build()
            easeTo(cameraOptions)
        }
    }

    /**
     * Builds every static annotation for the trail: the route line, accommodation markers, POI
     * markers, and start and end markers. It then fits the camera to the route and installs the
     * marker click handling.
     */
    private fun updateMap(
            path: ArrayList<LatLng>,
            accommodations: RealmList<Accommodation2>?,
            poi: RealmList<Poi2>?
    ) {
        if (defaultIcon == null) defaultIcon = BitmapFactory.decodeResource(resources, R.drawable.marker_default)
        if (accommodationIcon == null)
            accommodationIcon = BitmapFactory.decodeResource(resources, R.drawable.marker_accommodation)
        if (poiIcon == null) poiIcon = BitmapFactory.decodeResource(resources, R.drawable.marker_poi)
        mapPadding = resources.getDimensionPixelSize(R.dimen.map_padding)

        val annotation = binding.mapView.annotations
        // Markers get a named layer, and the route manager is placed below that layer, so the line
        // is drawn under the markers.
        val markersAnnotationManager = annotation.createPointAnnotationManager(
            AnnotationConfig(layerId = "MarkersLayer")
        )
        val trailAnnotationManager = annotation.createPolylineAnnotationManager(
            AnnotationConfig(belowLayerId = "MarkersLayer")
        )

        // Create the trail
        trailAnnotationManager.create(
            PolylineAnnotationOptions()
                .withPoints(path.map { it.toPoint() })
                .withLineColor(ContextCompat.getColor(this, R.color.map_trail_color))
                .withLineWidth(resources.getDimension(R.dimen.map_trail_width))
        )

        // Create the list of accommodation markers
        if (accommodationIcon != null && accommodations != null) {
            // Each accommodation marker carries its id under the key "accomodationId". The click
            // handler looks up that exact spelling, so both places must change together.
            for (accommodation in accommodations) {
                markersAnnotationManager.create(
                    PointAnnotationOptions().apply {
                        withPoint(Point.fromLngLat(accommodation.longitude!!, accommodation.latitude!!))
                        withIconAnchor(IconAnchor.BOTTOM)
                        withIconImage(accommodationIcon!!)
                        withData(
                            JsonObject().apply { addProperty("accomodationId", accommodation.id) }
                        )
                    }
                )
            }
        }

        // Create the list of poi markers
        if (poiIcon != null && poi != null) {
            // POIs without both coordinates are skipped. Each POI marker carries its title under
            // "poiTitle" for the callout.
            val filtered = poi.filter { it.longitude != null && it.latitude != null }
            for (item in filtered) {
                markersAnnotationManager.create(
                    PointAnnotationOptions().apply {
                        withPoint(Point.fromLngLat(item.longitude!!, item.latitude!!))
                        withIconAnchor(IconAnchor.BOTTOM)
                        withIconImage(poiIcon!!)
                        withData(
                            JsonObject().apply { addProperty("poiTitle", item.title) }
                        )
                    }
                )
            }
        }
        // Create the start and end markers
        defaultIcon?.let { defaultIcon ->
            markersAnnotationManager.create(
                PointAnnotationOptions().apply {
                    // The end marker is created before the start marker. first() and last() need a
                    // non-empty path; on an empty list they throw.
                    withPoint(path.last().toPoint())
                    withIconAnchor(IconAnchor.BOTTOM)
                    withIconImage(defaultIcon)
                }
            )

            markersAnnotationManager.create(
                PointAnnotationOptions().apply {
                    withPoint(path.first().toPoint())
                    withIconAnchor(IconAnchor.BOTTOM)
                    withIconImage(defaultIcon)
                }
            )
        }

        // The fit waits for a layout pass so the map view has a size to fit into. The listener
        // removes itself and runs once.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val cameraOptions = CameraOptions.Builder().build()
                val mapboxMap = binding.mapView.mapboxMap
                // Computes a camera that shows every route point inside the padding. The null
                // bearing and pitch arguments leave those to the library's defaults.
                val cameraPosition = mapboxMap.cameraForCoordinates(path.map { it.toPoint() },
                        cameraOptions,
                        EdgeInsets(mapPadding.toDouble(), mapPadding.toDouble(), mapPadding.toDouble(), mapPadding.toDouble()),
                        null,
                        null)
                binding.mapView.mapboxMap.setCamera(cameraPosition)

            }
        })

        // Checks for a marker under the tap. A POI opens a title callout, an accommodation opens a
        // linked callout, and anything else, including a blank spot, closes callouts. Every branch
        // returns true, marking the click as handled.
        binding.mapView.mapboxMap.addOnMapClickListener { point ->
            val featuresCallout = markersAnnotationManager.queryMapForFeatures(point)

            if (featuresCallout != null) {
                val feature = featuresCallout.data
                if (feature?.isJsonObject == true && feature.asJsonObject?.has("poiTitle") == true) {
                    showCalloutWindow(featuresCallout, featuresCallout.data?.asJsonObject?.get("poiTitle")?.asString)
                    return@addOnMapClickListener true
                }

                if (feature?.isJsonObject == true && feature.asJsonObject?.has("accomodationId") == true) {
                    showAccommodationCalloutWindow(featuresCallout, featuresCallout.data?.asJsonObject?.get("accomodationId")?.asString)
                    return@addOnMapClickListener true
                }

                clearCalloutWindow()
                return@addOnMapClickListener true
            } else {
                clearCalloutWindow()
                return@addOnMapClickListener true
            }
        }
    }

    /**
     * Closing callouts also lets animateCameraTo move the camera again.
     */
    private fun clearCalloutWindow () {
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
    }

    /**
     * All existing callouts are removed first, so at most one callout is shown. It is pinned to
     * the marker and may overlap other views and the puck. The camera then re-centers on the
     * marker at the current zoom.
     */
    private fun showCalloutWindow(featuresCallout: PointAnnotation, poiTitle: String?) {
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()

        val viewAnnotation =
                binding.mapView.viewAnnotationManager.addViewAnnotation(
                        resId = R.layout.map_callout,
                        options = viewAnnotationOptions {
                            geometry(featuresCallout.point)
                            allowOverlap(true)
                            ignoreCameraPadding(true)
                            allowOverlapWithPuck(true)
                        }
                )

        val annotationBinding = MapCalloutBinding.bind(viewAnnotation)
        annotationBinding.title.text = poiTitle

        val mapboxMap = binding.mapView.mapboxMap
        val cameraOptions = mapboxMap.cameraState
                .toCameraOptions()
                .toBuilder()
                .zoom(mapboxMap.cameraState.zoom)
                .center(featuresCallout.point)
                .build()
        mapboxMap.easeTo(cameraOptions)
    }

    private fun showAccommodationCalloutWindow(featuresCallout: PointAnnotation, accommodationId: String?) {
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()

        val viewAnnotation =
                binding.mapView.viewAnnotationManager.addViewAnnotation(
                        resId = R.layout.map_callout,
                        options = viewAnnotationOptions {
                            geometry(featuresCallout.point)
                            allowOverlap(true)
                            ignoreCameraPadding(true)
                            allowOverlapWithPuck(true)
                        }
                )

        // Looks up the accommodation by the id stored on the marker, using the default Realm
        // instance.
        val accommodation = Realm.getDefaultInstance().where(Accommodation2::class.java)
                .equalTo("id", accommodationId)
                .findFirst()

        // Tapping the callout opens the detail screen for that accommodation id.
        viewAnnotation.setOnClickListener {
            val intent = Intent(this, AccommodationDetailActivity::class.java)
            intent.putExtra("accommodation_id_key", accommodation!!.id)
            ActivityCompat.startActivity(this, intent, null)
        }

        val annotationBinding = MapCalloutBinding.bind(viewAnnotation)
        // If no accommodation matched, the title is null and shows empty. The chevron marks this
        // callout as tappable, unlike the POI one.
        annotationBinding.title.text = accommodation?.title
        annotationBinding.chevron.visibility = View.VISIBLE

        val mapboxMap = binding.mapView.mapboxMap
        val cameraOptions = mapboxMap.cameraState
                .toCameraOptions()
                .toBuilder()
                .zoom(mapboxMap.cameraState.zoom)
                .center(featuresCallout.point)
                .build()
        mapboxMap.easeTo(cameraOptions)
    }

    /**
     * Home behaves as back, and the legend item shows the legend layout in a dialog. Any other
     * item returns false so other handlers may take it.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.mapLegend -> {
            MaterialAlertDialogBuilder(this)
                    .setView(ViewMapLegendBinding.inflate(layoutInflater).root)
                    .show()
            true
        }
        else -> {
            false
        }
    }

    /**
     * Always returns true so the inflated menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu) =
            menuInflater.inflate(R.menu.menu_map_activity, menu).let { true }

    /**
     * Both buttons run their action only after withTrackingAndNotificationPermission reports every
     * permission granted.
     */
    private fun setListeners() {
        binding.fabCurrentLocation.setOnClickListener {
            withTrackingAndNotificationPermission {
                enableLocationLayer()
            }
        }

        binding.startStopButton.setOnClickListener {
            withTrackingAndNotificationPermission {
                // While the user's own route is being tracked, the button asks to stop; otherwise
                // it starts tracking.
                if (presenter?.isTrackingOwnRoute() == true) {
                    showStopConfirmationDialog()
                } else {
                    presenter?.startLocationTracking()
                }
            }
        }
    }

    /**
     * Re-sends the same request object, so its listener from withTrackingAndNotificationPermission
     * handles the new result too.
     */
    private fun showLocationPermissionRationale(request: PermissionRequest) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_permission_needed)
            .setMessage(R.string.dialog_location_permission_content)
            .setPositiveButton(R.string.grant_permission) { dialog, _ ->
                dialog.dismiss()
                request.send()
                dialog.dismiss()
            }
            .show()
    }

    /**
     * After a permanent denial the system will not ask again, so this dialog sends the user to the
     * app's settings page instead.
     */
    private fun showLocationPermissionDeniedPermanently() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_permission_needed)
            .setMessage(R.string.dialog_location_permission_content)
            .setPositiveButton(R.string.grant_permission) { dialog, _ ->
                dialog.dismiss()
                goToSettings()
            }
            .show()
    }

    private fun goToSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The package: URI points the settings screen at this app's own details.
            data = Uri.parse("package:$packageName")
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    /**
     * On API 33 (TIRAMISU) and above, notification permission is requested along with fine
     * location. Results are checked in order: permanent denial, then rationale, then all granted.
     * A result matching none of these does nothing, and onSuccess runs only when all are granted.
     */
    private fun withTrackingAndNotificationPermission(onSuccess: (() -> Unit)? = null) {
        val request = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionsBuilder(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS
            ).build()
        } else {
            permissionsBuilder(android.Manifest.permission.ACCESS_FINE_LOCATION).build()
        }

        request.addListener { result ->
            when {
                result.anyPermanentlyDenied() -> showLocationPermissionDeniedPermanently()
                result.anyShouldShowRationale() -> showLocationPermissionRationale(request)
                result.allGranted() -> onSuccess?.invoke()
            }
        }

        request.send()
    }

    override fun setPresenter(presenter: MapContract.MapPresenter) {
        this.presenter = presenter
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to LocationPermissionUtil after the default handling.
        LocationPermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Same forwarding for activity results.
        LocationPermissionUtil.onActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * Keeps the points as the user track and draws them; all user track lines share one manager.
     */
    override fun addUserTrackToMap(points: ArrayList<LatLng>) {
        // Converts to Mapbox Points and replaces any previous list, which makes hasUserTrack true.
        userTrack = ArrayList(points.map { it.toPoint() })
        drawUserTrack(userTrack!!)
    }

    private fun drawUserTrack(track: List<Point>) {
        // Each call creates a new line and keeps only the newest handle. Callers delete the
        // previous line first so only one user track line is shown.
        userTrackPolyline = userTrackManager.create(
            PolylineAnnotationOptions()
                .withPoints(ArrayList(track))
                .withLineColor(ContextCompat.getColor(this, R.color.map_user_track_color))
                .withLineWidth(resources.getDimension(R.dimen.map_trail_width))
        )
    }

    override fun clearUserTrackfromMap() {
        // The check comes first because userTrackPolyline is lateinit and exists only once a track
        // has been drawn.
        if (userTrack != null) {
            userTrackManager.delete(userTrackPolyline)
            userTrack = null
        }
    }

    /**
     * Turns on the location puck with heading bearing, then switches the viewport straight to
     * follow the puck. It keeps the current pitch and uses no transition animation.
     */
    override fun enableLocationLayer() {
        val mapView = binding.mapView
        mapView.location.apply {
            locationPuck = createDefault2DPuck(withBearing = true)
            enabled = true
            puckBearing = PuckBearing.HEADING
            puckBearingEnabled = true
        }
        mapView.viewport.transitionTo(
                targetState = mapView.viewport.makeFollowPuckViewportState(
                        options = FollowPuckViewportStateOptions.Builder()
                                .pitch(mapView.mapboxMap.cameraState.pitch)
                                .build()
                ),
                transition = mapView.viewport.makeImmediateViewportTransition()
        )
    }

    override fun showChangeTrailDialog(trailName: String?) {
        val message = getString(R.string.map_change_route_message, trailName)
        val spannable = SpannableString(message)

        // finding the index of the bold part
        val startIndex = message.indexOf(trailName!!)
        spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + trailName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // changing text color
        spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)),
                startIndex,
                startIndex + trailName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.map_change_route)
                .setMessage(spannable)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    presenter?.startLocationTracking(true)
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Yes stops tracking and then opens the save dialog. No leaves tracking running.
     */
    fun showStopConfirmationDialog() {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.map_stop_route)
                .setMessage(R.string.map_stop_route_message)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    stopLocationTracking()
                    showSaveTrailDialog()
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    /**
     * Without a stored access token, the user is offered a login that saves the trail locally
     * first. That path ends without the share chooser. With a token, the trail is saved and the
     * share chooser follows. Declining the save still leads to the share chooser.
     */
    private fun showSaveTrailDialog() {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.map_save_trail_title)
                .setMessage(R.string.map_save_trail_message)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
                        MaterialAlertDialogBuilder(this@MapActivity)
                            .setTitle(R.string.not_logged_in)
                            .setMessage(R.string.log_in_to_save_trail)
                            .setPositiveButton(R.string.title_login) { _, _ ->
                                presenter?.saveTrailLocally(this)
                                LoginActivity.start(this)
                            }
                            .setNegativeButton(R.string.later) { _, _ -> }
                            .show()
                        dialog.dismiss()
                        return@setPositiveButton
                    }
                    presenter?.saveTrail(this)
                    dialog.dismiss()
                    showShareTrailProgressDialog()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                    showShareTrailProgressDialog()
                }
                .show()
    }

    /**
     * Runs only if the presenter returns a trail. The shared text combines the trail title with a
     * link built from the trail's detailUrl.
     */
    private fun showShareTrailProgressDialog() {
        presenter?.trail()?.let { trail ->
            ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setChooserTitle(R.string.share_trail_after_hiking_dialog_title)
                .setText(
                    getString(
                        R.string.share_trail_after_hiking,
                        trail.title, "https://trailsite.example" + trail.detailUrl
                    )
                )
                .startChooser()
        }
    }

    override fun showTrailSavedToProfileMessage() {
        MaterialAlertDialogBuilder(this)
                .setTitle(R.string.map_trail_saved)
                .setMessage(R.string.map_trail_saved_message)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
    }

    private fun stopLocationTracking() {
        // The puck is hidden before the presenter is told to stop tracking.
        binding.mapView.location.apply {
            enabled = false
            puckBearingEnabled = false
        }

        presenter?.stopLocationTracking()
    }

    /**
     * Closes the screen without showing a dialog.
     */
    override fun showTrailNotFoundDialog() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The service is started and bound on every start; onStop unbinds it.
        startLocationService()
    }

    /**
     * Hands the bound LocationTrackingService to the presenter, or clears it on disconnect. Both
     * callbacks check the component class name and ignore any other service.
     */
    private val LTSConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(className: ComponentName) {
            if (className.className == LocationTrackingService::class.java.name) {
                presenter?.clearTrackerService()
            }
        }

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            if (className.className == LocationTrackingService::class.java.name) {
                val locationServiceBinder = service as LocationTrackingService.LocationTrackingBinder
                presenter?.setTrackerService(locationServiceBinder.getService())
            }
        }
    }

    private fun startLocationService() {
        val i = Intent(application, LocationTrackingService::class.java)
        // Started as well as bound, so the service can keep running after this activity unbinds in
        // onStop.
        startService(i)
        bindService(i, LTSConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        stopLocationService()
    }

    private fun stopLocationService() {
        // Unbinds only while the presenter holds a tracker, which onServiceConnected sets. The
        // presenter's reference is cleared before unbinding.
        if (presenter?.hasTracker() == true) {
            presenter?.clearTrackerService()
            unbindService(LTSConnection)
        }
    }

    /**
     * Waits for a single location fix via a CompletableDeferred, then opens an email chooser with
     * the trail title in the subject and the coordinates in the body. A null location would put
     * the text "null" in both coordinate fields.
     */
    fun reportIssueInLocation() {
        lifecycleScope.launch {
            val deferred = CompletableDeferred<android.location.Location?>()
            getLocationOnce { location ->
                // Create an Android Location object from the Mapbox Location
                val androidLocation = android.location.Location(location.source).apply {
                    latitude = location.latitude
                    longitude = location.longitude
                }
                deferred.complete(androidLocation)
            }

            val location = deferred.await()
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "message/rfc822"
                putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.report_issue_email_address)))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_issue_email_subject, binding.trailTitle.text.toString()))
                putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.report_issue_email_body, location?.latitude.toString(), location?.longitude.toString()))
            }

            withContext(Dispatchers.Main) {
                startActivity(Intent.createChooser(intent, "Send issue..."))
            }
        }
    }


    /**
     * Any loading dialog already shown is dismissed first, so only one exists at a time. The new
     * one cannot be cancelled by the user and stays until onDismissLoading.
     */
    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        loadingDialog?.dismiss()

        val binding = DialogLoadingBinding.inflate(layoutInflater)
        binding.loadingText.setText(content)
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
            .setCancelable(false)
            .show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        loadingDialog?.dismiss()
    }

    private fun showEmergencyDialog() {
        // Each button dials its fixed number through onPhoneCall.
        val binding = DialogEmergencyBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this)
            .setView(binding.root)
            .create()

        binding.call211.setOnClickListener {
            onPhoneCall("211")
        }
        binding.call911.setOnClickListener {
            onPhoneCall("911")
        }

        // The transparent window background lets the inflated layout define the dialog's visible
        // shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()
    }
}
