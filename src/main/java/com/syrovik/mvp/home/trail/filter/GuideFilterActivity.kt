/*
 * Builds the guide filter screen with three groups. The first two hold the distinct regions and
 * the distinct languages collected across all stored Guide2 records. The third holds six fixed
 * rating choices. Launching and returning results follow the base activity's contract, with the
 * selection passed in through startForResult.
 */
package com.syrovik.mvp.home.trail.filter

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syrovik.R
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Guide2
import io.realm.Realm

class GuideFilterActivity : FilterBaseActivity() {

    companion object {
        /**
         * A null selection omits the extra, so the screen opens with nothing preselected.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, filters: ArrayList<ContentFilter>?) {
            val intent = Intent(fragment.context, GuideFilterActivity::class.java)
            filters?.let {
                intent.putParcelableArrayListExtra("filters", it) //adds array list of contentfilters
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setTitle(getString(R.string.filter_guides))

        setupRegionsFilters()

        setupLanguagesFilters()

        setupGuideRatingFilters()
    }

    private fun setupRegionsFilters() {
        val realm = Realm.getDefaultInstance()
        val guidesRealmResult = realm.where(Guide2::class.java).findAll()
        val filters = ArrayList<ContentFilter>()
        // A guide whose regions list is null adds nothing. The contains check skips repeats, so
        // pills keep the order in which each region first appears, for example [A, B] and [B, C]
        // give A, B, C.
        guidesRealmResult.forEach { guide ->
            guide.regions?.forEach {
                // This group uses the key "regions", while the accommodation screen uses "region".
                val filter = ContentFilter(it, "regions", it, "string")
                if (!filters.contains(filter)) {
                    filters.add(filter)
                }
            }
        }
        val label = getString(R.string.filter_guides_region)
        createFilterGroup(label, filters)
    }

    private fun setupLanguagesFilters() {
        val realm = Realm.getDefaultInstance()
        // This runs a second query over all guides, separate from the one used for regions.
        val guidesRealmResult = realm.where(Guide2::class.java).findAll()
        val filters = ArrayList<ContentFilter>()
        guidesRealmResult.forEach { guide ->
            guide.languages?.forEach {
                // Duplicate languages are skipped the same way as regions, keeping first-seen
                // order.
                val filter = ContentFilter(it, "languages", it, "string")
                if (!filters.contains(filter)) {
                    filters.add(filter)
                }
            }
        }
        val label = getString(R.string.filter_guides_language)
        createFilterGroup(label, filters)
    }

    private fun setupGuideRatingFilters() {
        val filters = ArrayList<ContentFilter>()
        // These are the same six rating choices as on the accommodation screen; each label is
        // parsed with toFloat to set the displayed stars.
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
