/*
 * Lists the trails whose map regions are stored for offline use, and lets the user open one or
 * mark it as a favorite. On creation the screen builds the toolbar, the presenter and an empty
 * adapter, then asks the presenter to load the trails. The presenter answers through
 * showOfflineTrails, which fills the adapter and shows or hides the empty view. A favorite toggle
 * updates the stored trail first and then tells the server, redrawing the row after each step.
 */
package com.syrovik.mvp.offline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.OfflineTrailsRVAdapter
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.ApiResponse
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.ActivityOfflineTrailsBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import com.mapbox.maps.OfflineManager
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OfflineTrailsActivity : BaseActivity(), OfflineTrailsContract.OfflineTrailsView,
    OnTrailItemClickListener {

    private var presenter: OfflineTrailsContract.OfflineTrailsPresenter? = null
    var adapter: OfflineTrailsRVAdapter? = null
    private lateinit var binding: ActivityOfflineTrailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityOfflineTrailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // The presenter's init block calls setPresenter, so the presenter field is set even though
        // the new instance is not assigned. This must run before the load request below, or the
        // safe call skips that request.
        OfflineTrailsPresenter(this)

        // The list starts with no rows; data arrives only through showOfflineTrails once the
        // presenter's asynchronous lookup finishes.
        adapter = OfflineTrailsRVAdapter(this, ArrayList()).also {
            it.trailClickListener = this
        }

        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        presenter?.getOfflineTrails(OfflineManager())

        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun setPresenter(presenter: OfflineTrailsContract.OfflineTrailsPresenter) {
        this.presenter = presenter
    }

    override fun showOfflineTrails(trails: List<Trail2>) {
        adapter?.onUpdateData(trails)
        // An empty result, including the case where no regions are stored, shows the empty view
        // instead of the list.
        if (trails.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_offline_trails)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun onTrailFavoriteIconClick(trail: Trail2, itemView: View, position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            // Read before the flip below: true sends a delete, otherwise an add.
            val wasFavorite = trail.isFavorite ?: false
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            val realmTrail = realm.where(Trail2::class.java)
                .equalTo("id", trail.id)
                .findFirst()
            // Flips the stored copy inside the transaction. If no stored trail has this id, the
            // safe calls leave nothing to change and the commit is empty.
            realmTrail?.isFavorite = !(realmTrail?.isFavorite ?: false)
            realm.commitTransaction()
            realm.close()

            adapter?.notifyItemChanged(position)

            val response: ApiResponse<*>? = try {
                // Example: a trail that was a favorite becomes non-favorite above, and this delete
                // call tells the server the same.
                if (wasFavorite) {
                    ApiService2
                        .createService()
                        .deleteFromFavorites(ToggleFavoriteRequest(trailsId = trail.id))
                        .await()
                } else {
                    ApiService2
                        .createService()
                        .addToFavorites(ToggleFavoriteRequest(trailsId = trail.id))
                        .await()
                }
            } catch (e: Exception) {
                // Any failure of the request ends the coroutine here, without the second redraw.
                return@launch
            }

            try {
                // The row is redrawn a second time only when the server reports success.
                if (response?.successful == true) {
                    adapter?.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }


    override fun onTrailItemClick(trail: Trail2, itemView: View) {
        val intent = Intent(this, TrailDetailActivity::class.java).apply {
            // Only the trail id travels in the intent, under the key trail_id_key.
            this.putExtra("trail_id_key", trail.id)
        }
        ActivityCompat.startActivity(this, intent, null)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OfflineTrailsActivity::class.java))
        }
    }
}
