/*
 * Shows the user's favorite accommodations from the local Realm store and lets the user open one
 * or toggle its favorite flag. In onCreate the activity builds its presenter, which registers
 * itself back through setPresenter. The activity then wires the adapter and asks the presenter to
 * load, and the result arrives in showAccommodations. A favorite-icon tap needs a stored access
 * token. It then flips the flag locally, reloads the list and only afterwards sends the matching
 * add or delete request to the server, whose errors are recorded to Crashlytics.
 */
package com.syrovik.mvp.favorites.accommodations

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.AccommodationsRVAdapter
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.databinding.ActivityFavoritesListBinding
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import io.realm.kotlin.where
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FavoriteAccommodationsActivity : BaseActivity(), FavoriteAccommodationsContract.FavoriteAccommodationsView, OnAccommodationItemClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteAccommodationsActivity::class.java))
        }
    }

    @JvmField
    var presenter: FavoriteAccommodationsContract.FavoriteAccommodationsPresenter? = null
    @JvmField
    var adapter: AccommodationsRVAdapter? = null
    private lateinit var binding: ActivityFavoritesListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's constructor calls setPresenter on this activity, so the presenter field
        // is filled here without storing the result; this must happen before getAccommodations is
        // called below.
        FavoriteAccommodationsPresenter(this, this)
        binding = ActivityFavoritesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        // The list starts empty and is filled only when showAccommodations passes data to
        // onUpdateData.
        adapter = AccommodationsRVAdapter(this, R.layout.adapter_accommodation, ArrayList())
        adapter?.accommodationClickListener = this
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter
        // Dispatchers.Main queues the load for a later main-thread pass, so it runs after onCreate
        // has finished setting up the views and adapter.
        GlobalScope.launch(Dispatchers.Main) {
            presenter?.getAccommodations()
        }

        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun showAccommodations(accommodations: List<Accommodation2>) {
        adapter?.onUpdateData(accommodations)
        // An empty list shows the empty-state text and image; any other size, such as 3 items,
        // hides the empty view.
        if (accommodations.size == 0) {
            binding.emptyText.setText(R.string.no_favorite_accommodations)
            binding.emptyImage.setImageResource(R.drawable.empty_accommodation)
            binding.emptyView.visibility = View.VISIBLE
        }
        else{
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun setPresenter(presenter: FavoriteAccommodationsContract.FavoriteAccommodationsPresenter) {
        this.presenter = presenter
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.profile_favorite_accomodations)
            setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
        }
    }

    override fun onAccommodationFavoriteIconClick(accommodation: Accommodation2, itemView: View, position: Int) {
        // Without "HAWK_ACCESS_TOKEN" in Hawk the user is only offered a login, and neither the
        // local nor the server favorite changes.
        if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.not_logged_in)
                .setMessage(R.string.log_in_to_add_accommodations_to_your_favorites)
                .setPositiveButton(R.string.title_login) { dialog, which ->
                    LoginActivity.start(this@FavoriteAccommodationsActivity)
                }
                .setNegativeButton(R.string.later) { dialog, which ->
                    return@setNegativeButton
                }
                .show()
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // The stored record is looked up by id and flipped inside one write transaction; if no
            // record matches, nothing changes and hadFavorite stays false.
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            val accommodationRealm = realm.where<Accommodation2>().equalTo("id", accommodation.id).findFirst()
            var hadFavorite = false
            if (accommodationRealm != null) {
                // hadFavorite keeps the value from before the flip and picks the server call: true
                // sends a delete, while false or null sends an add.
                hadFavorite = accommodationRealm.isFavorite ?: false
                accommodationRealm.isFavorite = !(accommodationRealm.isFavorite ?: false)
            }
            realm.commitTransaction()
            realm.close()
            // Reloading after the commit reruns the isFavorite query, so an item that was just
            // un-favorited drops out of the list.
            presenter?.getAccommodations()
            adapter?.notifyItemChanged(position)
            try {
                val response = if (hadFavorite) {
                    ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(accommodation.id)).await()
                } else {
                    ApiService2.createService().addToFavorites(ToggleFavoriteRequest(accommodation.id)).await()
                }
                // A second redraw happens only for a non-null successful response; on failure the
                // local flip stays as it is.
                if (null != response && response.successful) {
                    adapter?.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onAccommodationClick(accommodation: Accommodation2, itemView: View) {
        val intent = Intent(this, AccommodationDetailActivity::class.java)
        // The detail screen receives the id under the key "accommodation_id_key".
        intent.putExtra("accommodation_id_key", accommodation.id)
        ActivityCompat.startActivity(this, intent, null)
    }
}
