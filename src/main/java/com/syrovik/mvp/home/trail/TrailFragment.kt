/*
 * Shows the stored trails in a list, reloads them through the presenter with the current filters,
 * and handles pull-to-refresh, the filter screen's result and favorite taps. The presenter is
 * created in onCreateView and hands itself back through setPresenter. After that, onViewCreated
 * sets up the adapter, passes the last GPS location if permission is held, and starts the first
 * load. The view callbacks push trail lists into trailsAdapter and switch the progress bar, the
 * refresh spinner and the empty view. A favorite tap flips the flag in Realm first, reloads, then
 * sends the matching add or remove request.
 */
package com.syrovik.mvp.home.trail

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.TrailsRVAdapter
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.FragmentTrailBinding
import com.syrovik.mvp.base.BaseFragment
import com.syrovik.mvp.home.HomeActivity
import com.syrovik.mvp.home.trail.filter.TrailFilterActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.await
import com.orhanobut.hawk.Hawk

import io.realm.Realm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TrailFragment : BaseFragment(), TrailContract.TrailView, OnTrailItemClickListener {

    companion object {
        fun newInstance() = TrailFragment()
    }

    private lateinit var binding: FragmentTrailBinding

    /**
     * Created with an empty list in initContent; later lists reach it through onUpdateData,
     * onItemInsert and onItemUpdate.
     */
    lateinit var trailsAdapter: TrailsRVAdapter
    private lateinit var presenter: TrailContract.TrailPresenter

    /**
     * null means no filtering. It is replaced by the filter screen's result and passed to every
     * getTrailsFromRealm call.
     */
    var filters: ArrayList<ContentFilter>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter registers itself through setPresenter
        TrailPresenter(this, baseActivity)
        binding = FragmentTrailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the first load so that trailsAdapter is initialised before any view callback
        // touches it.
        initContent()

        // With the location permission already granted, the list is sorted by distance from the
        // device's last known position.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // getLastKnownLocation can return null when the GPS provider has no cached fix; that
            // null is passed on unchanged.
            presenter.setLastKnownLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        }
        // On first creation filters is null, so the first load is unfiltered.
        presenter.getTrailsFromRealm(filters)

        binding.swipeToRefresh.setOnRefreshListener {
            presenter.refreshTrails()
        }

        binding.fabFilterTrails.setOnClickListener {
            // The request code must match the one checked in onActivityResult.
            TrailFilterActivity.startForResult(this, 666, filters)
        }
    }

    private fun initContent() {
        // Starts with an empty list until the first update arrives.
        trailsAdapter = TrailsRVAdapter(context, ArrayList())
        trailsAdapter.trailClickListener = this

        binding.recyclerTrails.layoutManager = LinearLayoutManager(context)
        binding.recyclerTrails.adapter = trailsAdapter
        // Scrolling down hides the map toggle, scrolling up shows it again.
        binding.recyclerTrails.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A scroll with dy of 0 changes nothing, and outside a HomeActivity the safe cast
                // makes both calls no-ops.
                if (dy > 0) (activity as? HomeActivity)?.hideMapToggle()
                else if (dy < 0) (activity as? HomeActivity)?.showMapToggle()
            }
        })
    }

    override fun setPresenter(presenter: TrailContract.TrailPresenter) {
        this.presenter = presenter
    }

    override fun onShowLoading(content: Int) {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDismissLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onUpdateUI(trails: List<Trail2>) {
        // Every update stops the pull-to-refresh spinner, whether it came from a refresh or not.
        binding.swipeToRefresh.isRefreshing = false
        trailsAdapter.onUpdateData(trails)
        // The progress bar is hidden only for a non-empty list. An empty list shows emptyView and
        // leaves the progress bar as it was.
        if (trails.isNotEmpty()) onDismissLoading()
        binding.emptyView.visibility = if (trails.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onShowInsertedTrails(trails: List<Trail2>) {
        // Inserts one trail at a time, and each insertion hides the progress bar again.
        trails.forEach { onShowInsertedTrail(it) }
    }

    override fun onShowInsertedTrail(trail: Trail2) {
        trailsAdapter.onItemInsert(trail)
        onDismissLoading()
    }

    override fun onShowUpdatedTrail(trail: Trail2) {
        trailsAdapter.onItemUpdate(trail)
    }

    override fun onShowFailedToRefresh(trails: List<Trail2>) {
        // Shows the list that was passed in, then a long Snackbar about the failed refresh.
        onUpdateUI(trails)
        Snackbar.make(binding.root, R.string.failed_to_refresh_trails, Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result or any other request code goes to the superclass unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            // Missing data or no filters extra clears the filters.
            if (data?.hasExtra("filters") == true) {
                filters = data.getParcelableArrayListExtra<ContentFilter>("filters") as ArrayList<ContentFilter>
                // For example, three filters show "3" on the indicator. An empty list hides the
                // indicator but leaves filters as an empty list rather than null.
                if ((filters?.size ?: 0) > 0) {
                    binding.filterIndicator.text = (filters?.size ?: 0).toString()
                    binding.filterIndicator.visibility = View.VISIBLE
                } else {
                    binding.filterIndicator.visibility = View.GONE
                }
            } else {
                filters = null
                binding.filterIndicator.visibility = View.GONE
            }

            // Both branches reload, so clearing the filters also refreshes the list.
            presenter.getTrailsFromRealm(filters)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onTrailItemClick(trail: Trail2, itemView: View) {
        val intent = Intent(context, TrailDetailActivity::class.java)
        // The detail screen gets only the trail's id, under trail_id_key, not the object itself.
        intent.putExtra("trail_id_key", trail.id)
        ActivityCompat.startActivity(requireContext(), intent, null)
    }

    override fun onTrailFavoriteIconClick(trail: Trail2, itemView: View, position: Int) {
        // Without a stored access token, a login prompt is shown instead of any favorite change.
        if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
            context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.not_logged_in)
                    .setMessage(R.string.log_in_to_add_trails_to_your_favorites)
                    .setPositiveButton(R.string.title_login) { _, _ -> LoginActivity.start(it) }
                    .setNegativeButton(R.string.later) { _, _ -> }
                    .show()
            }
        } else {
            // Runs on the main thread, so the Realm transaction and the adapter updates happen
            // there, and only the network wait suspends.
            GlobalScope.launch(Dispatchers.Main) {
                // The instance opened here is closed before the suspending call, so no Realm
                // instance is held across the await.
                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                // If no stored row has this id, realmTrail is null, nothing is toggled locally,
                // wasFavorite stays false and the add request is still sent.
                val realmTrail = realm.where(Trail2::class.java).equalTo("id", trail.id).findFirst()
                // The old flag picks whether the server call removes or adds the favorite.
                val wasFavorite = realmTrail?.isFavorite ?: false
                realmTrail?.isFavorite = !wasFavorite
                realm.commitTransaction()
                realm.close()

                // Reloads and redraws the tapped row at once, before the server has answered.
                presenter.getTrailsFromRealm(filters)
                trailsAdapter.notifyItemChanged(position)

                try {
                    // For example, a trail that was a favorite sends deleteFromFavorites, and one
                    // that was not sends addToFavorites, each carrying the trail's id.
                    val response = (if (wasFavorite) {
                        ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(trailsId = trail.id))
                    } else {
                        ApiService2.createService().addToFavorites(ToggleFavoriteRequest(trailsId = trail.id))
                    }).await()
                    // Only a successful response redraws the row again. An unsuccessful one leaves
                    // the local toggle in place.
                    if (response.successful) {
                        trailsAdapter.notifyItemChanged(position)
                    }
                } catch (e: Exception) {
                    // The local favorite state is already toggled; request failures are ignored
                }
            }
        }
    }
}
