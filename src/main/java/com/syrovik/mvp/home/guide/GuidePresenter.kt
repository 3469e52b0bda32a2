/*
 * Loads guides from the default Realm, narrows them by content filters and passes the result to
 * the view. The constructor registers the presenter with the view, then getGuidesFromRealm builds
 * a Realm query for ordinary fields, runs it, and filters the resulting list in memory by
 * languages and regions before calling onUpdateUI.
 */
package com.syrovik.mvp.home.guide

import android.content.Context
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Guide2
import io.realm.Realm

class GuidePresenter(private val view: GuideContract.GuideView, private val context: Context?) : GuideContract.GuidePresenter {

    /**
     * Opened once when the presenter is built and reused by every query it runs.
     */
    private val realm = Realm.getDefaultInstance()

    init {
        view.setPresenter(this)
    }

    override fun getGuidesFromRealm(filters: ArrayList<ContentFilter>?) {
        var query = realm.where(Guide2::class.java)
        // Languages and regions are left out of the Realm query and matched in memory below; the
        // other filters are grouped per field, so type=a, type=b, level=1 gives (type == a OR type
        // == b) AND (level == 1).
        var filtersGroup =
            filters?.filter { f -> f.field != "regions" && f.field != "languages" }?.groupBy { a -> a.field }
        if (filtersGroup != null)
            for (field in filtersGroup.keys) {
                query = query.beginGroup()
                filtersGroup[field]?.forEach { f ->


                    if (f.valueType == "string")
                        query = query.equalTo(f.field, f.value)
                    if (f.valueType == "integer")
                        query = query.equalTo(f.field, f.value.toInt())
                    if (f.valueType == "double")
                        query = query.equalTo(f.field, f.value.toDouble())
                    if (f.valueType == "boolean") {
                        if (f.value.toLowerCase() == "true")
                            query = query.equalTo(f.field, true)
                        if (f.value.toLowerCase() == "false")
                            query = query.equalTo(f.field, false)
                    }

                    if (filtersGroup?.get(field)?.last() != f)
                        query = query.or()
                }
                query = query.endGroup()
                if (filtersGroup.keys.last() != field)
                    query = query.and()

            }

        var guideResult = query.findAll().toMutableList()

        val languageFilters: List<ContentFilter>? = filters?.filter { f ->
            f.field == "languages"
        }

        if (languageFilters != null && languageFilters.isNotEmpty())
        // A guide stays if its languages contain any language filter value; a guide with null
        // languages is dropped.
        guideResult = guideResult.filter { guide ->
            languageFilters.any { languageFilter->
                guide.languages?.contains(languageFilter.value)==true
            }
        }.toMutableList()

        val regionFilters: List<ContentFilter>? = filters?.filter { f ->
            f.field == "regions"
        }

        if (regionFilters != null && regionFilters.isNotEmpty())
            guideResult = guideResult.filter { guide ->
            regionFilters.any { regionFilter ->
                guide.regions?.contains(regionFilter.value)==true
            }
        }.toMutableList()


        view.onUpdateUI(guideResult)
    }

}
