/*
 * Lists the trails stored in Realm with their favorite flag set and lets the user unfavorite or
 * open them. onCreate builds the presenter, which registers itself through setPresenter. A
 * main-thread coroutine then asks it to load, and showTrails fills the adapter. Tapping a heart
 * flips the Realm flag, reloads the list, then syncs the change with the server.
 */
package com.syrovik.mvp.favorites.trails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.TrailsRVAdapter
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.ActivityFavoritesListBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FavoriteTrailsActivity : BaseActivity(), FavoriteTrailsContract.FavoriteTrailsView, OnTrailItemClickListener {

    private lateinit var binding : ActivityFavoritesListBinding
    private var presenter: FavoriteTrailsContract.FavoriteTrailsPresenter? = null
    var adapter: TrailsRVAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's init calls setPresenter, so this call fills the presenter field even
        // though its result is discarded.
        FavoriteTrailsPresenter(this, this)
        binding = ActivityFavoritesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        adapter = TrailsRVAdapter(this, arrayListOf())
        adapter?.trailClickListener = this
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        // Loading runs in a coroutine on the main dispatcher, so showTrails updates views on the
        // UI thread, with binding already set above.
        GlobalScope.launch(Dispatchers.Main) {
            presenter?.getTrails()
        }
        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun showTrails(trails: List<Trail2>) {
        adapter?.onUpdateData(trails)
        // An empty result shows the placeholder text and image; any other size hides the
        // placeholder.
        if (trails.size == 0) {
            binding.emptyText.setText(R.string.no_favorite_trails)
            binding.emptyImage.setImageResource(R.drawable.empty_trail)
            binding.emptyView.visibility = View.VISIBLE
        } else binding.emptyView.visibility = View.GONE
    }

    override fun setPresenter(presenter: FavoriteTrailsContract.FavoriteTrailsPresenter) {
        this.presenter = presenter
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_favorite_trails)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun onTrailFavoriteIconClick(trail: Trail2, itemView: View, position: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            // Toggle the stored flag locally first, then sync the change with the server
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            val trailFromRealm = realm.where(Trail2::class.java).equalTo("id", trail.id).findFirst()
            // The previous state comes from the tapped item, not the Realm copy, and picks the
            // server call: a trail shown as favorite (true) leads to deleteFromFavorites.
            val wasFavorite = trail.isFavorite ?: false
            // If no stored trail has this id, nothing is toggled locally, but the server call
            // below still runs.
            trailFromRealm?.let {
                it.isFavorite = !(it.isFavorite ?: false)
            }
            realm.commitTransaction()
            realm.close()
            // Re-querying after the commit drops a just-unfavorited trail from this list before
            // the server answers.
            presenter?.getTrails()
            try {
                val call = if (wasFavorite) {
                    ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(trailsId = trail.id))
                } else ApiService2.createService().addToFavorites(ToggleFavoriteRequest(trailsId = trail.id))
                // The row is redrawn only when the awaited result is non-null and reports success;
                // any thrown exception is recorded in Crashlytics and otherwise ignored.
                call.await()?.apply {
                    if (successful) {
                        adapter?.notifyItemChanged(position)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onTrailItemClick(trail: Trail2, itemView: View) {
        val intent = Intent(this, TrailDetailActivity::class.java)
        // The detail screen receives only the trail id, under the trail_id_key extra.
        intent.putExtra("trail_id_key", trail.id)
        ActivityCompat.startActivity(this, intent, null)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, FavoriteTrailsActivity::class.java)
            context.startActivity(intent)
        }
    }

}
