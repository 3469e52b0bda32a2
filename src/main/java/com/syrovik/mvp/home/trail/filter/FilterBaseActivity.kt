/*
 * Base screen for filter pickers that reads the incoming selection, lays out groups of tappable
 * pills and returns the edited selection to the caller. Subclasses call super.onCreate first,
 * because it inflates the binding that createFilterGroup adds to, and then call createFilterGroup
 * once per group. Each pill stores its ContentFilter as its view tag. Tapping a pill flips its
 * selected state and adds that filter to, or removes it from, the shared filters list. The apply
 * button returns that list with RESULT_OK, while the reset action returns RESULT_OK with no
 * filters extra at all.
 */
package com.syrovik.mvp.home.trail.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.syrovik.R
import com.syrovik.components.models.ContentFilter
import com.syrovik.databinding.ActivityFilterBinding
import com.syrovik.databinding.ItemFilterGroupBinding
import com.syrovik.databinding.ItemFilterRatingBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.drawable

open class FilterBaseActivity : BaseActivity() {

    private lateinit var binding : ActivityFilterBinding

    /**
     * Holds the current selection. Preselection and removal both match by ContentFilter equality,
     * so an incoming filter counts as selected only if it equals the filter built for a pill.
     */
    var filters: ArrayList<ContentFilter> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent.hasExtra("filters")) {
            // An extra that is present but null falls back to an empty list, so filters is never
            // null.
            filters = intent.getParcelableArrayListExtra("filters") ?: arrayListOf()

        }
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.applyFilterButton.setOnClickListener {
            val returnIntent = Intent()
            returnIntent.putParcelableArrayListExtra("filters", filters)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        // The bottom system-bar inset is added to the scroll view padding and the button margin,
        // so neither sits under the navigation bar. The top inset becomes decor view padding, with
        // the primary colour behind the status bar. Both are added to the laid-out values, so insets
        // dispatched again replace the earlier inset instead of adding to it.
        val scrollPaddingBottom = binding.filtersScrollView.paddingBottom
        // The cast requires the button's layout params to be FrameLayout params; any other parent
        // type throws ClassCastException.
        val buttonMarginBottom = (binding.applyFilterButton.layoutParams as FrameLayout.LayoutParams).bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.filtersScrollView.setPadding(
                binding.filtersScrollView.paddingLeft,
                binding.filtersScrollView.paddingTop,
                binding.filtersScrollView.paddingRight,
                scrollPaddingBottom + insets.bottom
            )
            (binding.applyFilterButton.layoutParams as FrameLayout.LayoutParams).setMargins(
                (binding.applyFilterButton.layoutParams as FrameLayout.LayoutParams).leftMargin,
                (binding.applyFilterButton.layoutParams as FrameLayout.LayoutParams).topMargin,
                (binding.applyFilterButton.layoutParams as FrameLayout.LayoutParams).rightMargin,
                buttonMarginBottom + insets.bottom
            )
            // The top inset replaces the decor view's top padding rather than adding to it.
            view.setPadding(view.paddingLeft, insets.top, view.paddingRight, view.paddingBottom)
            view.setBackgroundResource(R.color.colorPrimary)
            // Consuming the insets here keeps them from being dispatched further to child views.
            WindowInsetsCompat.CONSUMED
        }
    }


    /**
     * When isRating is true, every filter becomes a rating-bar item, so each label must parse as a
     * float; otherwise each filter becomes a text pill. The group is appended below any groups
     * added earlier.
     */
    internal fun createFilterGroup(title: String, groupFilters: ArrayList<ContentFilter>, isRating: Boolean = false) {

        val filterGroupView = ItemFilterGroupBinding.inflate(layoutInflater)
        filterGroupView.groupTitle.text = title

        groupFilters.forEach { contentFilter ->
            if (isRating) {
                createFilterItemforRating(contentFilter, filterGroupView.filters)
            } else {
                createFilterItemforField(contentFilter, filterGroupView.filters)
            }
        }

        binding.filtersContainer.addView(filterGroupView.root)
    }

    fun createFilterItemforField(filter: ContentFilter, container: ViewGroup) {

        // Inflated without a parent, so the item gets default layout params when it is added to
        // the container.
        val filterItemTextView = layoutInflater.inflate(R.layout.item_filter_text, null, false) as AppCompatTextView
        filterItemTextView.text = filter.label

        filterItemTextView.setOnClickListener { toggleFilterValueView(it) }
        // The tag is assigned before the view is attached, so any later tap finds the
        // ContentFilter that toggleFilterValueView casts to.
        filterItemTextView.tag = filter

        if (filters.contains(filterItemTextView.tag as ContentFilter)) {
            filterItemTextView.setBackgroundResource(R.drawable.pill_green)
            filterItemTextView.isSelected = true
        } else {
            filterItemTextView.setBackgroundResource(R.drawable.pill_gray)
            filterItemTextView.isSelected = false
        }

        container.addView(filterItemTextView)
    }

    private fun createFilterItemforRating(filter: ContentFilter, container: ViewGroup) {

        val filterItemBinding = ItemFilterRatingBinding.inflate(layoutInflater)
        // A label such as "3.0" shows three stars, and a non-numeric label throws
        // NumberFormatException.
        filterItemBinding.ratingBar.rating = filter.value.toFloat()

        filterItemBinding.root.setOnClickListener { toggleFilterValueView(it) }
        filterItemBinding.root.tag = filter

        if (filters.contains(filterItemBinding.root.tag as ContentFilter)) {
            filterItemBinding.root.setBackgroundResource(R.drawable.pill_green)
            filterItemBinding.root.isSelected = true
        } else {
            filterItemBinding.root.setBackgroundResource(R.drawable.pill_gray)
            filterItemBinding.root.isSelected = false
        }

        container.addView(filterItemBinding.root)
    }

    /**
     * Tapping the same pill twice restores the list, because remove drops the first entry equal to
     * the pill's filter.
     */
    private fun toggleFilterValueView(v: View) {
        v.isSelected = !v.isSelected

        if (v.isSelected) {
            v.setBackgroundResource(R.drawable.pill_green)
            filters.add(v.tag as ContentFilter)
        } else {
            v.setBackgroundResource(R.drawable.pill_gray)
            filters.remove(v.tag as ContentFilter)
        }
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(drawable(R.drawable.ic_arrow_back))
        // Subclasses replace this title after super.onCreate returns.
        supportActionBar?.setTitle(getString(R.string.filter_trails))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionReset) {
            // Reset returns an intent with no filters extra, so the caller receives no selection
            // instead of an empty list.
            setResult(Activity.RESULT_OK, Intent())
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
