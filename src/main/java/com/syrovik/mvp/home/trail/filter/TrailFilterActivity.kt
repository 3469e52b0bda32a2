/*
 * Builds a filter screen for trails with five groups: trail type, difficulty, status, rating and
 * region. onCreate calls one setup method per group, and each builds a list of ContentFilter
 * entries and hands it to createFilterGroup under a localized title. Type, difficulty and region
 * entries come from querying every Trail2 stored in the default Realm, so they reflect the local
 * data. Status and rating entries are fixed lists. Callers open the screen through startForResult,
 * optionally passing filters already chosen.
 */
package com.syrovik.mvp.home.trail.filter

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.syrovik.R
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Trail2
import io.realm.Realm

class TrailFilterActivity : FilterBaseActivity() {

    companion object {

        /**
         * The "filters" extra is only put when the list is non-null, so a null argument leaves the
         * extra absent rather than empty. The result is delivered to the given fragment with
         * requestCode.
         */
        fun startForResult(fragment: Fragment, requestCode: Int, filters: ArrayList<ContentFilter>?) {

            val intent = Intent(fragment.context, TrailFilterActivity::class.java)

            filters?.let {
                intent.putParcelableArrayListExtra("filters", it)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTrailTypesFilters()
        setupTrailDifficultyFilters()
        setupTrailStatusFilters()
        setupTrailRatingFilters()
        setupTrailRegionFilters()
    }

    private fun setupTrailTypesFilters() {
        val realm = Realm.getDefaultInstance()
        val trails: List<Trail2> = realm.where(Trail2::class.java).findAll().toList()

        val uniqueFiltersList = arrayListOf<ContentFilter>()
        for (t in trails) {
            val typesFilterList = t.trailTypes?.mapNotNull { type ->
                ContentFilter(type, "trailTypes", type, "string")
            }

            typesFilterList?.forEach {
                // Duplicates are skipped through contains, so this relies on how ContentFilter
                // defines equality; a type shared by several trails should appear once.
                if (!uniqueFiltersList.contains(it)) {
                    uniqueFiltersList.add(it)
                }
            }
        }

        createFilterGroup(getString(R.string.filter_trails_type), uniqueFiltersList)
    }

    private fun setupTrailDifficultyFilters() {
        val realm = Realm.getDefaultInstance()

        val trails: List<Trail2> = realm.where(Trail2::class.java).findAll().toList()
        // distinctBy keeps the first trail for each difficulty. For difficulties easy, hard, easy
        // and null this yields three filters; the null one gets the value "" but still takes its
        // label from getDecodedDifficulty.
        val difficulties = trails.distinctBy { it.difficulty }

        val difficultyFilterList = ArrayList(difficulties.map {
            ContentFilter(it.difficulty ?: "", "difficulty", it.getDecodedDifficulty(this), "string")
        })
        createFilterGroup(getString(R.string.filter_trails_difficulty), difficultyFilterList)
    }

    private fun setupTrailRegionFilters() {
        val realm = Realm.getDefaultInstance()
        val trails: List<Trail2> = realm.where(Trail2::class.java).findAll().toList()
        // A null region survives distinctBy as one entry and is dropped by filterNotNull below, so
        // trails without a region add no filter.
        val regions = trails.distinctBy { it.region }.map { it.region }

        val regionFilterList = ArrayList(regions.filterNotNull().map {
            ContentFilter(it, "region", it, "string")
        })
        createFilterGroup(getString(R.string.filter_trails_region), regionFilterList)
    }

    private fun setupTrailStatusFilters() {

        val statusFilterList = arrayListOf<ContentFilter>()
        // Both entries share the key "marked" with type "boolean", and the value is carried as the
        // text "true" or "false".
        statusFilterList.add(ContentFilter("true", "marked", getString(R.string.marked), "boolean"))
        statusFilterList.add(ContentFilter("false", "marked", getString(R.string.unmarked), "boolean"))
        createFilterGroup(getString(R.string.filter_trails_status), statusFilterList)
    }

    private fun setupTrailRatingFilters() {
        val ratingsFilterList = arrayListOf<ContentFilter>()

        // The six whole-number ratings from 0.0 to 5.0 have empty labels. Unlike the other groups,
        // this one is created with a third argument of true.
        ratingsFilterList.add(ContentFilter("0.0", "rating", "", "double"))
        ratingsFilterList.add(ContentFilter("1.0", "rating", "", "double"))
        ratingsFilterList.add(ContentFilter("2.0", "rating", "", "double"))
        ratingsFilterList.add(ContentFilter("3.0", "rating", "", "double"))
        ratingsFilterList.add(ContentFilter("4.0", "rating", "", "double"))
        ratingsFilterList.add(ContentFilter("5.0", "rating", "", "double"))

        createFilterGroup(getString(R.string.filter_trails_rating), ratingsFilterList, true)
    }
}
