/*
 * Lists accommodations stored in Realm in a RecyclerView and lets the user filter them and mark
 * favorites. onCreateView builds the presenter, which hands itself back through setPresenter, so
 * the presenter exists before onViewCreated uses it. initContent runs before the first load
 * because onUpdateUI writes into the adapter. Filters picked on the filter screen come back
 * through onActivityResult and are kept in a field, and every later reload reuses them, including
 * the one after a favorite toggle. A favorite toggle first flips the stored flag in Realm and
 * reloads the list, then calls the matching add or remove endpoint.
 */
package com.syrovik.mvp.home.accommodations

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.components.adapters.AccommodationsRVAdapter
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.api.ApiService2
import com.syrovik.databinding.FragmentAccommodationsBinding
import com.syrovik.mvp.base.BaseFragment
import com.syrovik.mvp.home.trail.filter.AccomodationFilterActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.utils.await
import com.orhanobut.hawk.Hawk

import io.realm.Realm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AccommodationsFragment : BaseFragment(),
    AccommodationsContract.AccommodationsView,
    OnAccommodationItemClickListener {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: FragmentAccommodationsBinding

    /**
     * Set only through setPresenter, which the presenter calls from its own init block.
     */
    private lateinit var presenter: AccommodationsContract.AccommodationsPresenter

    lateinit var accommodationsAdapter: AccommodationsRVAdapter

    /**
     * The active filters, where null means no filtering. They are sent to the filter screen,
     * replaced by its result, and passed to every reload.
     */
    var filters : ArrayList<ContentFilter>? = null

    override fun onShowError(content: Int, title: Int) {
        super.onShowError(content, title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The presenter registers itself through setPresenter
        AccommodationsPresenter(this, baseActivity)
        binding = FragmentAccommodationsBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initContent()
        // The first load passes no filters, so every stored accommodation is listed.
        presenter.getAccommodationsFromRealm()


        binding.fabFilterAccomodations.setOnClickListener {
            // The request code must match the check in onActivityResult, or the returned filters
            // are ignored.
            AccomodationFilterActivity.startForResult(this, 666, filters)
        }
    }

    private fun initContent() {
        // The adapter starts with an empty list and gets its data through onUpdateUI and
        // onShowInsertedAccommodation.
        accommodationsAdapter = AccommodationsRVAdapter(context, R.layout.adapter_accommodation, ArrayList()).apply {
            accommodationClickListener = this@AccommodationsFragment
        }

        binding.recyclerAccommodations?.apply {
            layoutManager = LinearLayoutManager(this@AccommodationsFragment.context)
            adapter = accommodationsAdapter
        }
    }

    override fun setPresenter(presenter: AccommodationsContract.AccommodationsPresenter) {
        this.presenter = presenter
    }

    override fun onShowLoading(content: Int) {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDismissLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onAccommodationClick(accommodation: Accommodation2, itemView: View) {
        presenter.onAccommodationClick(accommodation, itemView)
    }

    override fun onAccommodationFavoriteIconClick(accommodation: Accommodation2, itemView: View, position: Int) {
        // A stored access token counts as being logged in. Without one, the user gets a dialog
        // that offers the login screen instead.
        if(Hawk.contains("HAWK_ACCESS_TOKEN")) {
            // Runs on the main dispatcher, so the Realm write and the adapter notifications happen
            // on the UI thread.
            GlobalScope.launch(Dispatchers.Main) {
                val realm = Realm.getDefaultInstance()
                realm.beginTransaction()

                // Reads the current flag. A missing record counts as not favorite. For example, a
                // stored true becomes false below, and the delete request is sent.
                val accommodationFavoriteStatus = realm.where(Accommodation2::class.java)
                    .equalTo("id", accommodation.id)
                    .findFirst()?.isFavorite ?: false

                // Writes the negated flag in the same transaction. If no record has this id, the
                // safe call writes nothing.
                realm.where(Accommodation2::class.java)
                    .equalTo("id", accommodation.id)
                    .findFirst()?.isFavorite = accommodationFavoriteStatus.not()

                realm.commitTransaction()
                realm.close()
                // Reloads with the active filters so the list shows the new flag right away,
                // before the server answers.
                presenter.getAccommodationsFromRealm(filters)
                accommodationsAdapter.notifyItemChanged(position)

                try {
                    // The flag read before the write decides the request: a favorite (true) is
                    // removed from the server list, a non-favorite (false) is added.
                    val response = if(accommodationFavoriteStatus) {
                        ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(accommodation.id)).await()

                    } else {
                        ApiService2.createService().addToFavorites(ToggleFavoriteRequest(accommodation.id)).await()
                    }
                    // TODO: do we have to do something on the response ?

                    if (response?.successful == true) {
                        accommodationsAdapter.notifyItemChanged(position)
                    }
                } catch (e: Exception) {}
            }
        } else {
            // The context is null when the fragment is detached, and then no dialog is shown.
            context?.let { context ->
                MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.not_logged_in)
                    .setMessage(R.string.log_in_to_add_trails_to_your_favorites)
                    .setPositiveButton(R.string.title_login) { _, _ ->
                        LoginActivity.start(context)
                    }
                    .setNegativeButton(R.string.later) { _, _ ->
                    }
                    .show()
            }
        }
    }

    override fun onUpdateUI(accommodations: List<Accommodation2?>?) {
        accommodationsAdapter.onUpdateData(accommodations)
        // The progress bar is hidden only for a non-empty list. An empty result leaves it as it
        // was and shows the empty view.
        if (accommodations?.isNotEmpty() == true) onDismissLoading()
        // A null list counts as size 0, so it shows the empty view.
        if(accommodations?.size ?: 0 == 0) {binding.emptyView.visibility = View.VISIBLE} else {binding.emptyView.visibility = View.GONE}
    }

    override fun onShowInsertedAccommodation(accommodation: Accommodation2?) {
        accommodationsAdapter.onItemInsert(accommodation)
        // A null item is passed to the adapter, but it does not hide the progress bar.
        if (accommodation != null) onDismissLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            if (data?.hasExtra("filters") == true) {
                // The returned list replaces the previous filters. With 3 filters, the badge reads
                // "3". With 0, the badge is hidden.
                filters = data.getParcelableArrayListExtra<ContentFilter>("filters") as ArrayList<ContentFilter>
                if ((filters?.size ?: 0) > 0) {
                    binding.filterIndicator.text = (filters?.size ?: 0).toString()
                    binding.filterIndicator.visibility = View.VISIBLE
                } else {
                    binding.filterIndicator.visibility = View.GONE
                }
            } else {
                // A result without the extra clears all filters, so the next load lists
                // everything.
                filters = null
                binding.filterIndicator.visibility = View.GONE
            }

            // Reloads with the new filter state after any successful result for this request.
            presenter.getAccommodationsFromRealm(filters)
        } else {
            // Other request codes and cancelled results are handed to the superclass.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        fun newInstance(): AccommodationsFragment {
            return AccommodationsFragment()
        }

    }

}
