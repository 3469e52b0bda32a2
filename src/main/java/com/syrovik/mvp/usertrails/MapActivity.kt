/*
 * Shows one recorded user trail on a map beside the trail it follows, looked up by an id from the
 * launching intent. onCreate reads the UserTrail and its Trail2 from Realm, sets the action bar
 * titles, builds the share URL and hands the trail to MapPresenter. MapPresenter fetches both
 * paths and calls back into showPaths, the loading dialog and the error dialog. The Realm instance
 * opened at construction serves these steps and is closed in onDestroy.
 */
package com.syrovik.mvp.usertrails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.databinding.ActivityUsertrailsMapBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.LatLng
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import io.realm.Realm

class MapActivity : BaseActivity(), MapContract.MapView {
    private lateinit var binding: ActivityUsertrailsMapBinding

    private var presenter: MapPresenter? = null

    override fun setPresenter(presenter: MapPresenter) {
        this.presenter = presenter
    }

    private var userTrail: UserTrail? = null
    /**
     * Kept so that a later onShowLoading or onDismissLoading can close the dialog currently on
     * screen.
     */
    private var loadingDialog: AlertDialog? = null
    /**
     * Stays null when onCreate returns early, and then the share action sends nothing.
     */
    private var trailShareUrl: String? = null
    // The presenter reads the user trail after onCreate, so the instance stays open until onDestroy.
    private val realm = Realm.getDefaultInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityUsertrailsMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent?.extras
        // Without an id there is nothing to load, so the screen closes before any query.
        val userTrailId = bundle?.getString(USER_TRAIL_ID)
        if (userTrailId == null) {
            finish()
            return
        }

        userTrail = realm
            .where(UserTrail::class.java)
            .equalTo("id", userTrailId).findFirst()
        // A record gone from the store since (e.g. deleted and synced) has nothing to show either.
        if (userTrail == null) {
            finish()
            return
        }

        // May be null; it is read only through a safe call when building the share URL.
        val trail = realm
            .where(Trail2::class.java)
            .equalTo("id", userTrail?.trailId)
            .findFirst()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.title = userTrail?.title
        supportActionBar?.subtitle = userTrail?.publicationDate

        // The new instance is not stored here; its init passes itself to setPresenter, which is
        // what lets the next line call presenter. The non-null assertion holds because the null
        // case returned above.
        MapPresenter(this)
        presenter?.showPaths(userTrail!!)

        trailShareUrl = getString(R.string.trail_share_url_prefix) + trail?.detailUrl
    }

    /**
     * MapPresenter calls this on the main dispatcher once both paths are fetched. The trail and
     * the user track are drawn with the same width but different colours, and then the camera
     * flies to their centre.
     */
    override fun showPaths(userPath: ArrayList<LatLng>, trailPath: ArrayList<LatLng>) {

        // A new manager is created on each call, so repeated calls add further polylines rather
        // than replacing earlier ones.
        val polylineAnnotationManager = binding.mapView.annotations.createPolylineAnnotationManager()

        val pathOptions = PolylineAnnotationOptions()
            .withLineWidth(resources.getDimension(R.dimen.map_trail_width))


        // Mapbox points take longitude first, so each LatLng is passed as (lng, lat).
        val pathPoints = trailPath.map { Point.fromLngLat(it.lng, it.lat) }


        pathOptions.withPoints(pathPoints)
        polylineAnnotationManager.create(
            pathOptions.withLineColor(
                ContextCompat.getColor(
                    this,
                    R.color.map_trail_color
                )
            )
        )

        // add user path
        val userPathAnnotation  = PolylineAnnotationOptions()
            .withLineWidth(resources.getDimension(R.dimen.map_trail_width))


        val userPathPoints =userPath.map { Point.fromLngLat(it.lng, it.lat) }

        polylineAnnotationManager.create(
            userPathAnnotation.withPoints(userPathPoints).withLineColor(
                ContextCompat.getColor(
                    this,
                    R.color.map_user_track_color
                )
            )
        )

        // zoom in on the middle of the recorded track's bounds, or of the trail's when the track
        // has no points (a hike stopped before the first fix)
        val centred = userPath.ifEmpty { trailPath }
        // This is the midpoint of the bounding box, not the mean of the points. For longitudes
        // 10.0 to 10.4 and latitudes 50.0 to 50.2 it is (10.2, 50.1), however the points are
        // spread.
        val center = Point.fromLngLat(
            (centred.minOf { it.lng } + centred.maxOf { it.lng }) / 2,
            (centred.minOf { it.lat } + centred.maxOf { it.lat }) / 2
        )

        val padding = resources.getDimensionPixelSize(R.dimen.map_padding)
        // Zoom and bearing are fixed, so the view is not fitted to the path's extent.
        val cameraOptions = CameraOptions.Builder()
            .center(center)
            .zoom(15.5)
            .bearing(-17.6)
            .build()


        binding.mapView.mapboxMap.flyTo(cameraOptions)
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it closes the activity.
     */
    override fun onShowError(content: Int, title: Int) {
        super.onShowError(content, title)
        MaterialAlertDialogBuilder(this)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, which -> this.finish() }
            .show()
    }

    /**
     * Any earlier loading dialog is dismissed first, so only the latest one is shown and
     * referenced.
     */
    override fun onShowLoading(content: Int) {
        super.onShowLoading(content)
        loadingDialog?.dismiss()
        val dialogBinding = DialogLoadingBinding.inflate(layoutInflater).apply {
            loadingText.setText(content)
        }
        loadingDialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .show()
    }

    override fun onDismissLoading() {
        super.onDismissLoading()
        loadingDialog?.dismiss()
    }



    /**
     * Closes the Realm opened at construction, so the UserTrail and Trail2 objects read from it
     * must not be used after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.user_trail_map,menu)
        return true
    }

    /**
     * Share sends the URL as plain text through a chooser. Either way, the superclass result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionShare -> {
                trailShareUrl?.let {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, it)
                    }
                    startActivity(Intent.createChooser(intent, getString(R.string.share_trail)))
                }
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val USER_TRAIL_ID = "user_trail_id_key"
        fun start(context: Context, userTrail: UserTrail) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(USER_TRAIL_ID, userTrail.id)
            context.startActivity(intent)
        }
    }
}
