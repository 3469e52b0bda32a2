/*
 * Shows guides in a RecyclerView and lets the user filter them or mark them as favorites. The
 * presenter is created in onCreateView and hands itself back through setPresenter, so it exists
 * before onViewCreated starts the first load. Filters returned by the filter screen are kept in
 * this fragment and passed to every later reload. A favorite toggle first flips the stored flag in
 * Realm and reloads the list, then sends the matching add or delete request.
 */
package com.syrovik.mvp.home.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.GuidesRVAdapter
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.databinding.FragmentGuideBinding
import com.syrovik.mvp.base.BaseFragment
import com.syrovik.mvp.home.trail.filter.GuideFilterActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.utils.await
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GuideFragment : BaseFragment(), GuideContract.GuideView, OnGuideItemClickListener {

    companion object {
        fun newInstance() = GuideFragment()
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentGuideBinding

    lateinit var guidesAdapter: GuidesRVAdapter
    /**
     * Set only through setPresenter, which the GuidePresenter constructor is expected to call.
     */
    private lateinit var presenter: GuideContract.GuidePresenter

    /**
     * Null means no filters are chosen; it is replaced on each OK result from the filter screen.
     */
    var filters: ArrayList<ContentFilter>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter registers itself through setPresenter
        GuidePresenter(this, context)
        binding = FragmentGuideBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the first load so the adapter exists when the presenter calls
        // onUpdateUI.
        initContent()

        presenter.getGuidesFromRealm()

        binding.fabFilterGuides.setOnClickListener {
            // The request code 666 is matched again in onActivityResult; the current filters are
            // passed so the filter screen can start from them.
            GuideFilterActivity.startForResult(this, 666, filters)
        }
    }


    private fun initContent() {
        guidesAdapter = GuidesRVAdapter(context, ArrayList())
        guidesAdapter.guideItemClickListener = this

        val recyclerLocalGuides = binding.recyclerLocalGuides
        recyclerLocalGuides?.layoutManager = LinearLayoutManager(context)
        recyclerLocalGuides?.adapter = guidesAdapter
    }


    ///// RECYCLER VIEW MANAGER /////
    override fun onUpdateUI(guides: List<Guide2>) {
        guidesAdapter.onUpdateData(guides)

        // An empty result does not hide the progress bar, so the empty view can show while loading
        // still appears visible.
        if (guides.isNotEmpty()) {
            this.onDismissLoading()
        }
        if (guides.size == 0) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    override fun onShowInsertedGuide(guide: Guide2?) {
        // A null guide is still passed to the adapter, but loading is dismissed only for a real
        // guide.
        guidesAdapter.onItemInsert(guide)
        if (guide != null) {
            this.onDismissLoading()
        }
    }

    override fun setPresenter(presenter: GuideContract.GuidePresenter) {
        this.presenter = presenter

    }

    override fun onShowLoading(content: Int) {
        binding.progressBar?.visibility = View.VISIBLE

    }

    override fun onShowError(content: Int, title: Int) {
        // Calls the interface's default implementation, not BaseFragment's.
        super<GuideContract.GuideView>.onShowError(content, title)
    }

    override fun onDismissLoading() {
        binding.progressBar?.visibility = View.GONE
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            // A result without the extra clears the filters and the indicator.
            val hasFilters = data?.hasExtra("filters") ?: false

            if (hasFilters) {
                filters = data?.getParcelableArrayListExtra<ContentFilter>("filters") as ArrayList<ContentFilter>

                // The indicator shows the filter count, for example "3" for three filters; an
                // empty list is kept but the indicator is hidden.
                if (filters != null && (filters?.size ?: 0) > 0) {
                    binding.filterIndicator.text = (filters?.size ?: 0).toString()
                    binding.filterIndicator.visibility = View.VISIBLE
                } else {
                    binding.filterIndicator.visibility = View.GONE
                }
            } else {
                filters = null
                binding.filterIndicator.visibility = View.GONE
            }

            // Every OK result for request 666 reloads, including when filters were cleared.
            presenter.getGuidesFromRealm(filters)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    override fun onGuideItemClick(guide: Guide2, itemView: View) {

    }

    override fun onGuideFavoriteIconClick(guide: Guide2, itemView: View, position: Int) {

        // Only the presence of the stored token is checked, not whether it is still valid.
        if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
            context?.let {
                MaterialAlertDialogBuilder(it)
                    .setTitle(R.string.not_logged_in)
                    .setMessage(R.string.log_in_to_add_trails_to_your_favorites)
                    .setPositiveButton(R.string.title_login) { d, w -> LoginActivity.start(it) }
                    .setNegativeButton(R.string.later) { d, w -> }
                    .show()
            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                // This Realm instance is opened on the main thread and closed before the reload.
                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()
                val realmGuide =
                    realm.where(Guide2::class.java).equalTo("id", guide.id).findFirst()

                // Read from the clicked item before the toggle, it selects the request: true sends
                // delete, false or null sends add. The request is sent even when no matching Realm
                // row exists to toggle.
                val wasFavorite = guide.isFavorite ?: false
                realmGuide?.let {
                    it.isFavorite = !(it.isFavorite ?: false)
                }
                // The change is committed before the reload so the presenter reads the new value.
                realm.commitTransaction()
                realm.close()

                presenter.getGuidesFromRealm(filters)
                guidesAdapter.notifyItemChanged(position)

                try {
                    val response = (if (wasFavorite) {
                        ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(null, null, guide.id))
                    } else {
                        ApiService2.createService().addToFavorites(ToggleFavoriteRequest(null, null, guide.id))
                    }).await()
                    // A null response or null success flag counts as failure, and the row is left
                    // unchanged.
                    if (response?.successful ?: false) {
                        guidesAdapter.notifyItemChanged(position)
                    }
                } catch (e: Exception) {
                    // The local favorite state is already toggled; request failures are ignored
                }
            }
        }


    }


}
