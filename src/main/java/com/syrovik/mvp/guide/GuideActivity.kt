/*
 * Shows the guides linked to one trail in a list. onCreate builds the presenter, which registers
 * itself through setPresenter, then loads the trail named by the intent's "trail_id_key" extra to
 * title the toolbar. initContent attaches an empty adapter and asks the presenter for the trail's
 * guides. The presenter answers later through onUpdateUI, which fills the adapter and hides the
 * progress bar.
 */
package com.syrovik.mvp.guide

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrovik.R
import com.syrovik.components.adapters.GuidesRVAdapter
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.ActivityGuideBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.drawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GuideActivity : BaseActivity(), GuideContract.GuideView {

    private var trail: Trail2? = null
    private lateinit var binding: ActivityGuideBinding
    private lateinit var presenter: GuideContract.GuidePresenter
    private lateinit var guidesAdapter: GuidesRVAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The presenter registers itself through setPresenter
        GuidePresenter(this, this)
        // The !! throws if the intent has no extras at all; a missing key only leaves trailID
        // null.
        val bundle = intent.extras!!
        val trailID = bundle.getString("trail_id_key")
        // Needs presenter already set by the constructor call above, else reading the lateinit
        // property throws.
        trail = presenter.getTrailFromRealm(trailID)
        setupToolbar()
        initContent()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
        // Null when no trail matched the id.
        supportActionBar?.title = trail?.title
    }

    private fun initContent() {
        guidesAdapter = GuidesRVAdapter(this, ArrayList())
        binding.recyclerLocalGuides.layoutManager = LinearLayoutManager(this)
        binding.recyclerLocalGuides.adapter = guidesAdapter

        // getGuidesFromRealm starts its own GlobalScope job and returns it, so this block ends
        // before the guides arrive.
        lifecycleScope.launch(Dispatchers.Main) {
            presenter.getGuidesFromRealm(trail?.id)
        }
    }

    override fun onUpdateUI(guides: List<Guide2>) {
        guidesAdapter.onUpdateData(guides)
        // An empty result leaves the progress bar as it was.
        if (guides.isNotEmpty()) onDismissLoading()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            handled = true
        }
        return handled
    }

    override fun setPresenter(presenter: GuideContract.GuidePresenter) {
        this@GuideActivity.presenter = presenter
    }

    override fun onShowLoading(content: Int) {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDismissLoading() {
        binding.progressBar.visibility = View.GONE
    }
}
