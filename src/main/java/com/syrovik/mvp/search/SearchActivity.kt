/*
 * Runs a search screen where typed text becomes a flow that drops repeats, is sampled every 500 ms
 * and is passed to the presenter. The presenter answers through showSearchResults, which fills the
 * shared SearchRVAdapter and switches between the list and an empty view. The activity also
 * handles row clicks: detail clicks open a screen with the item id. Favorite clicks first require
 * a stored access token, then flip the flag in Realm, refresh the row and send an add or remove
 * request.
 */
package com.syrovik.mvp.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.syrovik.R
import com.syrovik.api.ApiService2
import com.syrovik.components.adapters.SearchRVAdapter
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.ActivitySearchBinding
import com.syrovik.databinding.DialogLoadingBinding
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.guidedetail.GuideDetailActivity
import com.syrovik.mvp.login.LoginActivity
import com.syrovik.mvp.traildetail.TrailDetailActivity
import com.syrovik.utils.await
import com.syrovik.utils.consumeEdges
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample

class SearchActivity : BaseActivity(),
  SearchContract.SearchView, OnTrailItemClickListener,
  OnAccommodationItemClickListener, OnGuideItemClickListener {

  /**
   * Assigned only through setPresenter, so the SearchPresenter built in onCreate must call it
   * before any search runs, or doSearch throws UninitializedPropertyAccessException.
   */
  private lateinit var presenter: SearchContract.SearchPresenter

  lateinit var binding: ActivitySearchBinding

  /**
   * Kept so the current loading dialog can be dismissed or replaced by a later one.
   */
  private var loadingDialog: AlertDialog? = null

  companion object {
    /**
     * Starts the screen with no extras; the screen needs no input to open.
     */
    fun start(context: Context) {
      val starter = Intent(context, SearchActivity::class.java)
      context.startActivity(starter)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySearchBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // The instance is not stored here; the activity gets it back only through setPresenter.
    SearchPresenter(this, this)
    setupToolbar()
    setListeners()
    binding.rv.layoutManager = LinearLayoutManager(this)
    // One adapter holds trails, guides and accommodations, and this activity receives the click
    // callbacks for all three kinds.
    val adapter = SearchRVAdapter(this)
    adapter.trailClickListener = this
    adapter.accommodationClickListener = this
    adapter.guideClickListener = this
    binding.rv.adapter = adapter

    // Posting waits until the field is attached, so the focus and keyboard request have a window
    // to act on; SHOW_IMPLICIT lets the system decline.
    binding.searchInput.post {
      binding.searchInput.requestFocus()
      val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.showSoftInput(binding.searchInput, InputMethodManager.SHOW_IMPLICIT)
    }

    // The bottom system-bar inset is added as list padding so the last rows can scroll clear of
    // the navigation bar; the other sides keep their padding.
    consumeEdges(
      window,
      ContextCompat.getColor(this, R.color.colorPrimary),
      ContextCompat.getColor(this, android.R.color.white)
    ) { v, windowInsets ->
      val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
      binding.rv.setPadding(
        binding.rv.paddingLeft, binding.rv.paddingTop,
        binding.rv.paddingRight, insets.bottom
      )
    }
  }

  private fun setListeners() {
    // Clearing the text also fires the text watcher below, which then sends an empty query to the
    // flow.
    binding.clearSearch.setOnClickListener {
      binding.searchInput.text?.clear()
      showSearchResults(null, null, null, null, null, null)
    }
    // Returning false lets the default editor action still run. The search action searches the
    // trimmed text at once, bypassing the 500 ms sampling.
    binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        binding.searchInput.text?.toString()?.trim()?.let { doSearch(it) }
      }
      false
    }
    // Each text change sends its trimmed text. Repeats are dropped, then only the latest value in
    // each 500 ms window goes through. For example, typing "lake" quickly may search only "lake"
    // and skip "la". Typing "lake " trims to "lake", which equals the previous value and is
    // dropped.
    callbackFlow<String> {
      val watcher = object: TextWatcher {
        override fun afterTextChanged(s: Editable?) {
          s?.let { trySend(it.toString().trim()) }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }
      }
      binding.searchInput.addTextChangedListener(watcher)

      // Collection is tied to lifecycleScope, so the watcher is removed when that scope is
      // cancelled on destroy.
      awaitClose { binding.searchInput.removeTextChangedListener(watcher) }
    }
      .distinctUntilChanged { old, new -> old == new }
      .sample(500)
      .onEach { doSearch(it) }
      .launchIn(lifecycleScope)
  }

  /**
   * Empty queries are also forwarded; the clear button shows only while the query is non-empty.
   */
  private fun doSearch(query: String) {
    presenter.doSearch(query)
    if (query.isNotEmpty()) {
      binding.clearSearch.visibility = View.VISIBLE
    } else {
      binding.clearSearch.visibility = View.GONE
    }
  }

  private fun setupToolbar() {
    setSupportActionBar(binding.toolbar)
    // The search screen shows no up arrow in its toolbar.
    supportActionBar?.setDisplayHomeAsUpEnabled(false)
  }

  override fun setPresenter(presenter: SearchContract.SearchPresenter) {
    this.presenter = presenter
  }

  /**
   * Any earlier dialog is dismissed first, so at most one loading dialog is shown. content is a
   * string resource id, and the dialog cannot be cancelled by the user.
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
    // The reference is kept after dismissing; a later onShowLoading replaces it.
    loadingDialog?.dismiss()
  }

  /**
   * error is a string resource id; the OK button only closes the dialog.
   */
  override fun onShowError(error: Int) {
    MaterialAlertDialogBuilder(this)
      .setTitle(R.string.generic_error_title)
      .setMessage(error)
      .setPositiveButton(android.R.string.ok) { _, _ -> }
      .show()
  }

  /**
   * Any of the six lists may be null; the exact-match and other lists are handed to the adapter as
   * given.
   */
  override fun showSearchResults(
    trailsExact: List<Trail2>?,
    guidesExact: List<Guide2>?,
    accommodationsExact: List<Accommodation2>?,
    trails: List<Trail2>?,
    guides: List<Guide2>?,
    accommodations: List<Accommodation2>?
  ) {
    (binding.rv.adapter as SearchRVAdapter).run {
      setContent(trailsExact, guidesExact, accommodationsExact, trails, guides, accommodations)
      // Every row is rebound, since the whole content may change.
      notifyDataSetChanged()
      // itemCount is read after setContent, so it reflects the new results.
      if (itemCount > 0) {
        binding.emptyView.visibility = View.GONE
        binding.rv.visibility = View.VISIBLE
      } else {
        // The empty message uses the raw field text. "xyz" with no hits shows nothing_found with
        // "xyz", while an empty field shows type_to_search.
        val text = binding.searchInput.text.toString()
        if (text.isNotEmpty()) {
          binding.emptyText.text = getString(R.string.nothing_found, text)
        } else {
          binding.emptyText.setText(R.string.type_to_search)
        }
        binding.emptyView.visibility = View.VISIBLE
        binding.rv.visibility = View.GONE
      }
    }
  }

  override fun onTrailFavoriteIconClick(trail: Trail2, itemView: View, position: Int) {
    // Only the presence of the token key is checked, not whether it is still valid.
    if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
      MaterialAlertDialogBuilder(this)
        .setTitle(R.string.not_logged_in)
        .setMessage(R.string.log_in_to_add_trails_to_your_favorites)
        .setPositiveButton(R.string.title_login) { _, _ -> LoginActivity.start(this) }
        .setNegativeButton(R.string.later) { _, _ -> }
        .show()
      return
    }

    // The Realm work runs on the main thread inside one transaction. wasFavorite comes from the
    // trail object passed in and picks whether a delete or an add request is sent.
    GlobalScope.launch(Dispatchers.Main) {
      val realm = Realm.getDefaultInstance()
      realm.beginTransaction()
      val trailInRealm = realm
        .where(Trail2::class.java)
        .equalTo("id", trail.id)
        .findFirst()
      val wasFavorite = trail.isFavorite ?: false
      // If no matching row is in Realm, nothing changes locally, but the request below is still
      // sent.
      trailInRealm?.apply { isFavorite = !(isFavorite ?: false) }
      realm.commitTransaction()
      realm.close()
      // Rebinds the clicked row so it shows the flag read after the commit.
      binding.rv.adapter?.notifyItemChanged(position)
      // Any exception from creating or awaiting the request is caught and ignored, so the local
      // flag stays as flipped.
      try {
        val actionCall = if (wasFavorite) {
          ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(trailsId = trail.id))
        } else {
          ApiService2.createService().addToFavorites(ToggleFavoriteRequest(trailsId = trail.id))
        }
        val response = actionCall.await()
      } catch (_: Exception) {}
    }
  }

  /**
   * The detail screen receives only the trail id under "trail_id_key".
   */
  override fun onTrailItemClick(trail: Trail2, itemView: View) {
    Intent(this, TrailDetailActivity::class.java)
      .apply { putExtra("trail_id_key", trail.id) }
      .also { ActivityCompat.startActivity(this, it, null) }
  }

  /**
   * Same pattern as trails: only the id is passed, under "accommodation_id_key".
   */
  override fun onAccommodationClick(accommodation: Accommodation2, itemView: View) {
    Intent(this, AccommodationDetailActivity::class.java)
      .apply { putExtra("accommodation_id_key", accommodation.id) }
      .also { ActivityCompat.startActivity(this, it, null) }
  }

  /**
   * Only the guide id is passed, under "guide_id_key".
   */
  override fun onGuideItemClick(guide: Guide2, itemView: View) {
    Intent(this, GuideDetailActivity::class.java)
      .apply { putExtra("guide_id_key", guide.id) }
      .also { ActivityCompat.startActivity(this, it, null) }
  }

  /**
   * Unlike the trail handler, wasFavorite here is read from the Realm row and is false when no row
   * exists. The request uses the accomodationId field.
   */
  override fun onAccommodationFavoriteIconClick(accommodation: Accommodation2, itemView: View, position: Int) {
    if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
      MaterialAlertDialogBuilder(this)
        .setTitle(R.string.not_logged_in)
        .setMessage(R.string.log_in_to_add_trails_to_your_favorites)
        .setPositiveButton(R.string.title_login) { _, _ -> LoginActivity.start(this) }
        .setNegativeButton(R.string.later) { _, _ -> }
        .show()
      return
    }

    GlobalScope.launch(Dispatchers.Main) {
      val realm = Realm.getDefaultInstance()
      realm.beginTransaction()
      val accommodationInRealm = realm
        .where(Accommodation2::class.java)
        .equalTo("id", accommodation.id)
        .findFirst()
      val wasFavorite = accommodationInRealm?.isFavorite ?: false
      accommodationInRealm?.apply { isFavorite = !(isFavorite ?: false) }
      realm.commitTransaction()
      realm.close()
      binding.rv.adapter?.notifyItemChanged(position)
      try {
        val actionCall = if (wasFavorite) {
          ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(accomodationId = accommodation.id))
        } else {
          ApiService2.createService().addToFavorites(ToggleFavoriteRequest(accomodationId = accommodation.id))
        }
        val response = actionCall.await()
      } catch (_: Exception) {}
    }
  }

  override fun onGuideFavoriteIconClick(guide: Guide2, itemView: View, position: Int) {
    if (!Hawk.contains("HAWK_ACCESS_TOKEN")) {
      MaterialAlertDialogBuilder(this)
        .setTitle(R.string.not_logged_in)
        .setMessage(R.string.log_in_to_add_trails_to_your_favorites)
        .setPositiveButton(R.string.title_login) { _, _ -> LoginActivity.start(this) }
        .setNegativeButton(R.string.later) { _, _ -> }
        .show()
      return
    }

    // This variant launches in lifecycleScope, so the work is cancelled if the activity is
    // destroyed.
    lifecycleScope.launch(Dispatchers.Main) {
      val realm = Realm.getDefaultInstance()
      realm.beginTransaction()
      val guideInRealm = realm
        .where(Guide2::class.java)
        .equalTo("id", guide.id)
        .findFirst()
      // As with trails, the previous state comes from the guide object passed in; the request uses
      // guidesId.
      val wasFavorite = guide.isFavorite ?: false
      guideInRealm?.apply { isFavorite = !(isFavorite ?: false) }
      realm.commitTransaction()
      realm.close()
      binding.rv.adapter?.notifyItemChanged(position)
      try {
        val actionCall = if (wasFavorite) {
          ApiService2.createService().deleteFromFavorites(ToggleFavoriteRequest(guidesId = guide.id))
        } else {
          ApiService2.createService().addToFavorites(ToggleFavoriteRequest(guidesId = guide.id))
        }
        val response = actionCall.await()
      } catch (_: Exception) {}
    }
  }
}
