/*
 * Shows stored trails as markers on a Mapbox map and opens a callout for the tapped one. The map
 * style loads first, and only after that is the presenter asked for trails, which it hands back
 * through showTrails. That method places a marker for each trail that has a start coordinate and
 * tags the marker with the trail id. It fits the camera to all markers after the next layout pass
 * and registers a map click listener. A tap on a tagged marker reloads that trail from Realm by id
 * and shows a callout whose tap opens the detail screen; a tap elsewhere removes any callout.
 */
package com.syrovik.mvp.home.trail

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.gson.JsonObject
import com.syrovik.R
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.FragmentMapTrailsBinding
import com.syrovik.databinding.MapCalloutTrailBinding
import com.syrovik.mvp.base.BaseFragment
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.LatLng
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.toCameraOptions
import com.mapbox.maps.viewannotation.geometry
import com.mapbox.maps.viewannotation.viewAnnotationOptions

import io.realm.Realm
import io.realm.RealmResults

import java.util.ArrayList

class TrailMapFragment : BaseFragment(),
    TrailMapContract.TrailMapView {

    private lateinit var binding: FragmentMapTrailsBinding
    private lateinit var presenter: TrailMapContract.TrailMapPresenter

    companion object {
        fun newInstance(): TrailMapFragment {
            return TrailMapFragment()
        }
    }

    override fun setPresenter(presenter: TrailMapContract.TrailMapPresenter) {
        this.presenter = presenter
    }
    /**
     * Building the presenter is enough here, because its init block calls setPresenter. That sets
     * the lateinit presenter field before onViewCreated needs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrailMapPresenter(this)
    }

    override fun onShowLoading(content: Int) {

    }

    override fun onDismissLoading() {

    }

    override fun onShowError(content: Int, title: Int) {
        super.onShowError(content, title)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMapTrailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Trails are requested from the style-loaded callback, so markers are added only once the
        // style is in place.
        binding.mapView.mapboxMap.loadStyle(
            getString(R.string.map_style),
            object: Style.OnStyleLoaded {
                override fun onStyleLoaded(style: Style) {
                    presenter.loadTrails()
                }
            }
        )
    }

    /**
     * A trail missing either start coordinate gets no marker and plays no part in the camera fit.
     */
    override fun showTrails(trails: RealmResults<Trail2>) {
        val iconImg = BitmapFactory.decodeResource(this.resources, R.drawable.marker_default)
        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        val pointAnnotationManager =
            binding.mapView.annotations.createPointAnnotationManager()
        val trailPoints = ArrayList<Point>()
        trails.forEach { trail ->
            if(trail.longitudeStart != null && trail.latitudeStart != null) {
                val option = PointAnnotationOptions()
                    .withPoint(Point.fromLngLat(trail.longitudeStart!!, trail.latitudeStart!!))
                    .withIconAnchor(IconAnchor.BOTTOM)
                    .withIconImage(iconImg)
                    .withData(JsonObject().apply {
                        this.addProperty("trailID", trail.id)
                    })
                pointAnnotationManager.create(option)
                // The same start points are collected so the camera can be framed around every
                // placed marker.
                trailPoints.add(Point.fromLngLat(trail.longitudeStart!!, trail.latitudeStart!!))
            }
        }
        // The fit depends on the map view's size, which is known only after layout. The listener
        // removes itself first, so the fit runs once per showTrails call.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The same padding applies on all four sides. With a padding of 32 px, the camera
                // is chosen so that every collected point sits at least 32 px inside each edge of
                // the map.
                binding.mapView.mapboxMap.setCamera(
                    binding.mapView.mapboxMap.cameraForCoordinates(
                        trailPoints,
                        CameraOptions.Builder().build(),
                        EdgeInsets(
                            padding.toDouble(), padding.toDouble(),
                            padding.toDouble(), padding.toDouble()),
                        null,
                        null
                    )
                )
            }
        })

        // Returning true marks the click as handled. Returning false leaves it for any other map
        // click listeners.
        binding.mapView.mapboxMap.addOnMapClickListener(OnMapClickListener {
            // The result is null when the click hits no marker of this manager, which leads to the
            // outer else branch and clears the callout.
            val annotation = pointAnnotationManager.queryMapForFeatures(it)
            if (annotation?.data?.isJsonObject == true) {
                val data = annotation.data?.asJsonObject
                if ( data != null &&
                    data.has("trailID")
                ) {
                    // The id is passed on as a string, and showCalloutWindow matches it against
                    // the stored trail ids.
                    showCalloutWindow(
                        annotation.data?.asJsonObject?.get("trailID")?.asString
                    )
                    true
                } else {
                    clearCalloutWindow()
                    false
                }
            } else {
                clearCalloutWindow()
                false
            }
        })
    }

    private fun clearCalloutWindow() {
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
    }

    private fun showCalloutWindow(trailId: String?) {
        // If no stored trail matches the id, no callout is shown and the current one stays. The
        // callout keeps a detached copy, so the Realm reference is given back at once.
        val trail = Realm.getDefaultInstance().use { realm ->
            realm.where(Trail2::class.java).equalTo("id", trailId).findFirst()?.let { realm.copyFromRealm(it) }
        } ?: return
        // Both start coordinates are assumed present; markers exist only for trails that have
        // both.
        val mapPosition = trail.let {
            LatLng(it.latitudeStart!!, it.longitudeStart!!).toPoint()
        }
        // Only one callout is shown at a time, so any earlier one is removed before the new one is
        // added.
        binding.mapView.viewAnnotationManager.removeAllViewAnnotations()
        val viewAnnotation = binding.mapView.viewAnnotationManager.addViewAnnotation(
            resId = R.layout.map_callout_trail,
            options = viewAnnotationOptions {
                geometry(mapPosition)
                allowOverlap(true)
                ignoreCameraPadding(true)
                allowOverlapWithPuck(true)
            }
        )

        // A tap anywhere on the callout opens the detail screen, with the trail id passed under
        // "trail_id_key".
        viewAnnotation.setOnClickListener {
            ActivityCompat.startActivity(
                requireContext(),
                Intent(
                    requireContext(),
                    TrailDetailActivity::class.java
                ).apply {
                    putExtra(
                        "trail_id_key",
                        trail.id
                    )
                },
                null
            )
        }

        MapCalloutTrailBinding.bind(viewAnnotation).apply {
            this.chevron.visibility = View.VISIBLE
            // The detail line is built from difficulty, distance, duration and marked state, in
            // that order. Empty or null parts are skipped, except the marked state, which is
            // always added.
            val infoList = mutableListOf<String>()

            val difficultyLevel = trail.getDecodedDifficulty(requireContext())

            if (difficultyLevel.isNotEmpty()) {
                infoList.add(trail.getDecodedDifficulty(requireContext()))
            }

            if (trail.trailDistance != null) {
                infoList.add("${trail.trailDistance}")
            }

            if (!trail.duration.isNullOrEmpty()) {
                infoList.add("${trail.duration}")
            }

            // A null marked value counts as unmarked.
            if (trail.marked ?: false) {
                infoList.add(requireContext().getString(R.string.marked))
            } else {
                infoList.add(requireContext().getString(R.string.unmarked))
            }

            // For example, difficulty "Easy", distance 5.0, duration "2h" and marked give "Easy /
            // 5.0 / 2h / " followed by the marked label.
            val string = infoList.joinToString(separator = " / ")

            val spannableString = SpannableString(string)

            val difficultyString = difficultyLevel

            // The colour is picked by comparing the decoded difficulty with the three localized
            // labels. Any other value falls back to the easy colour.
            val textColor = when (difficultyLevel) {
                requireContext().getString(R.string.trail_easy) -> {
                    R.color.trail_easy
                }

                requireContext().getString(R.string.trail_medium) -> {
                    R.color.trail_medium
                }

                requireContext().getString(R.string.trail_hard) -> {
                    R.color.trail_hard
                }

                else -> {
                    R.color.trail_easy
                }
            }

            // When the difficulty is non-empty it comes first in the list, so it is found at index
            // 0. The bold and colour spans then cover exactly its characters.
            val startOfString = string.indexOf(difficultyString)
            if (startOfString >= 0) {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startOfString, //Start
                    startOfString + difficultyString.length, //End
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The colour resource id is resolved to a colour for the current context theme
                // before it is applied.
                val color = ContextCompat.getColor(
                    requireContext(),
                    textColor
                )

                spannableString.setSpan(
                    ForegroundColorSpan(color),
                    startOfString, //Start
                    startOfString + difficultyString.length, //End
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            this.textTrailName.text = trail.title
            this.textTrailDetail.text = spannableString

            // The map recentres on the trail start with an animated move and keeps the current
            // zoom and other camera values.
            binding.mapView.mapboxMap.run {
                val pointCoordinates = trail.let {
                    LatLng(it.latitudeStart!!, it.longitudeStart!!).toPoint()
                }
                val cameraOptions = this.cameraState.toCameraOptions().toBuilder()
                    .zoom(this.cameraState.zoom)
                    .center(pointCoordinates)
                    .build()
                easeTo(cameraOptions)
            }
        }
    }

    override fun showTrailPath(trail: Trail2, trailPaths: ArrayList<LatLng>) {}
}
