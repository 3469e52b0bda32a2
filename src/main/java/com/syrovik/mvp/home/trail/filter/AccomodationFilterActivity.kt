/*
 * Builds the accommodation filter screen with two groups. The first holds one pill per distinct
 * non-empty region found across all stored Accommodation2 records. The second holds six fixed
 * rating choices. A caller starts it through startForResult with the current selection, which the
 * base activity reads to preselect pills and returns once the user applies.
 */
package com.syrovik.mvp.home.trail.filter

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syrovik.R
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Accommodation2
import io.realm.Realm

class AccomodationFilterActivity : FilterBaseActivity() {

    companion object {
        /**
         * A null selection omits the extra, so the screen opens with nothing preselected.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, filters: ArrayList<ContentFilter>?) {
            val intent = Intent(fragment.context, AccomodationFilterActivity::class.java)
            filters?.let {
                intent.putParcelableArrayListExtra("filters", it) //adds array list of contentfilters
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(getString(R.string.filter_accomodations))

        setupRegionsFilters()

        setupAccommodationRatingFilters()
    }

    private fun setupRegionsFilters() {
        val realm = Realm.getDefaultInstance()
        val accommodationsRealmResult = realm.where(Accommodation2::class.java).findAll()
        // Records whose region is null or empty are dropped, and distinctBy keeps only the first
        // record for each region name, so each region yields exactly one pill.
        val regions = accommodationsRealmResult!!.filter { it.region?.isNotEmpty() == true }
        val uniqueRegion = regions.distinctBy { it.region }

        // The region name serves as both label and value, and the filter above guarantees it is
        // non-empty here.
        val regionsTags = uniqueRegion.map { ContentFilter(it.region ?: "", "region", it.region ?: "", "string") }
        val regionFilters = ArrayList(regionsTags)

        val regionGroupTitle = getString(R.string.filter_guides_region)
        createFilterGroup(regionGroupTitle, regionFilters)
    }

    private fun setupAccommodationRatingFilters() {
        val filters = ArrayList<ContentFilter>()
        // The label carries the star count, which the base class turns into the rating bar value
        // with toFloat; the value stays empty.
        filters.add(ContentFilter("0.0", "rating", "", "double"))
        filters.add(ContentFilter("1.0", "rating", "", "double"))
        filters.add(ContentFilter("2.0", "rating", "", "double"))
        filters.add(ContentFilter("3.0", "rating", "", "double"))
        filters.add(ContentFilter("4.0", "rating", "", "double"))
        filters.add(ContentFilter("5.0", "rating", "", "double"))
        val label = getString(R.string.filter_trails_rating)
        createFilterGroup(label, filters, true)
    }

}
