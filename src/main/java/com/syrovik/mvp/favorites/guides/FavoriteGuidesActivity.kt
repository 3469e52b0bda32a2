/*
 * Shows the guides stored in Realm with their favorite flag set, and lets the user toggle that
 * flag from the list. onCreate builds the presenter, whose constructor registers itself here
 * through setPresenter; it then wires the adapter with this activity as click listener and asks
 * the presenter to load. The presenter reads Realm and calls showGuides back. A favorite-icon tap
 * asks a logged-out user to log in; otherwise it flips the Realm flag, reloads the list, then
 * sends an add or delete request to the server.
 */
package com.syrovik.mvp.favorites.guides

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.GuidesRVAdapter
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.databinding.ActivityFavoritesListBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.syrovik.utils.drawable
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FavoriteGuidesActivity : BaseActivity(), FavoriteGuidesContract.FavoriteGuidesView, OnGuideItemClickListener {

    private var presenter: FavoriteGuidesContract.FavoriteGuidesPresenter? = null

    var adapter: GuidesRVAdapter? = null

    private lateinit var binding: ActivityFavoritesListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter's init block calls setPresenter, so constructing it is enough to fill the
        // presenter field.
        FavoriteGuidesPresenter(this, this)
        binding = ActivityFavoritesListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        // Starts with an empty list; showGuides fills it through onUpdateData.
        adapter =
            GuidesRVAdapter(this, arrayListOf())
                .apply { guideItemClickListener = this@FavoriteGuidesActivity }
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = adapter

        // The presenter field is already set by the constructor call above, so the null-safe call
        // does reach getGuides.
        lifecycleScope.launch(Dispatchers.Main) {
            presenter?.getGuides()
        }
        consumeEdges(window, ContextCompat.getColor(this, R.color.colorPrimary))
    }

    override fun showGuides(guides: List<Guide2>) {
        adapter?.onUpdateData(guides)
        // An empty result shows the empty view with the favorite-guides text and image; any other
        // size hides it.
        when (guides.size) {
            0 -> {
                binding.emptyText.setText(R.string.no_favorite_guides)
                binding.emptyImage.setImageResource(R.drawable.empty_guides)
                binding.emptyView.visibility = View.VISIBLE
            }
            else -> binding.emptyView.visibility = View.GONE
        }
    }

    override fun setPresenter(presenter: FavoriteGuidesContract.FavoriteGuidesPresenter) {
        this.presenter = presenter
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Get a support ActionBar corresponding to this toolbar and enable the Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.profile_favorite_guides)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
    }

    override fun onGuideItemClick(guide: Guide2, itemView: View) {
    }

    override fun onGuideFavoriteIconClick(guide: Guide2, itemView: View, position: Int) {
        // Login is judged only by whether the access token key exists in Hawk; its value is not
        // read here.
        if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.not_logged_in)
                .setMessage(R.string.log_in_to_add_guide_to_your_favorites)
                .setPositiveButton(R.string.title_login) { _, _ -> LoginActivity.start(this) }
                .setNegativeButton(R.string.later) { _, _ -> }
                .show()
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                // Toggle the stored flag locally first, then sync it with the server
                val realm = Realm.getDefaultInstance()
                // Realm writes must happen inside a transaction, which is committed before the
                // instance is closed.
                realm.beginTransaction()
                val guideInRealm = realm.where(Guide2::class.java).equalTo("id", guide.id).findFirst()
                // The request direction comes from the tapped guide object, not the Realm copy,
                // and null counts as not favorite. Example: guide.isFavorite true means the stored
                // flag is flipped, the list reloads, and deleteFromFavorites is sent.
                val wasFavorite = guide.isFavorite ?: false
                guideInRealm?.isFavorite = !(guideInRealm?.isFavorite ?: false)
                realm.commitTransaction()
                realm.close()
                // Reloading after the commit makes the list reflect the new flag, so a guide just
                // unfavorited drops out of this screen.
                presenter?.getGuides()
                try {
                    val apiResponse = if (wasFavorite) ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(guidesId = guide.id)).await()
                    else ApiService2.createService().addToFavorites(ToggleFavoriteRequest(guidesId = guide.id)).await()
                    // A null or unsuccessful response leaves the local toggle in place; only a
                    // success refreshes the row.
                    if (apiResponse != null && apiResponse.successful) {
                        adapter?.notifyItemChanged(position)
                    }
                } catch (err: Exception) {
                    // Request failures are only reported to Crashlytics; the local flag is not
                    // reverted.
                    FirebaseCrashlytics.getInstance().recordException(err)
                }
            }
        }
    }

    companion object {
        /**
         * Launch helper; the screen needs no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FavoriteGuidesActivity::class.java))
        }
    }
}
