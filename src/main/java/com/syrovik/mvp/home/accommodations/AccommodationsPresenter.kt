/*
 * Runs Realm queries built from a list of ContentFilter and pushes the results to the view, and
 * opens the detail screen when an item is clicked. One Realm instance is opened at construction
 * and used for every query. The init block registers this presenter with the view, so building it
 * is enough to wire the two together.
 */
package com.syrovik.mvp.home.accommodations

import android.content.Intent
import android.view.View

import androidx.core.app.ActivityCompat

import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.mvp.accommodationdetail.AccommodationDetailActivity
import com.syrovik.mvp.base.BaseActivity

import io.realm.Realm

class AccommodationsPresenter(
    private val view: AccommodationsContract.AccommodationsView,
    private val baseActivity: BaseActivity?
) : AccommodationsContract.AccommodationsPresenter {

    /**
     * Opened once when the presenter is built, on the thread that builds it, and reused by every
     * call to getAccommodationsFromRealm.
     */
    private val realm = Realm.getDefaultInstance()

    init {
        view.setPresenter(this)
    }

    override fun getAccommodationsFromRealm(filters: ArrayList<ContentFilter>?) {
        val query = realm.where(Accommodation2::class.java)

        // Filters are grouped by field. Conditions inside a group are joined with OR and groups
        // are joined with AND. For example, A=x, A=y and B=z give (A==x OR A==y) AND (B==z).
        val groups = filters?.groupBy { it.field }

        if (groups != null) {
            for (key in groups.keys) {
                query.beginGroup()
                val group = groups[key]

                group?.forEach { filter ->
                    if (filter.valueType == "string") {
                        query.equalTo(filter.field, filter.value)
                    }

                    if (filter.valueType == "integer") {
                        query.equalTo(filter.field, filter.value.toInt())
                    }

                    if (filter.valueType == "double") {
                        query.equalTo(filter.field, filter.value.toDouble())
                    }

                    if (filter.valueType == "boolean") {
                        // Boolean values are compared case-insensitively. Any value other than
                        // true or false adds no condition.
                        if (filter.value.lowercase() == "true") {
                            query.equalTo(filter.field, true)
                        }
                        if (filter.value.lowercase() == "false") {
                            query.equalTo(filter.field, false)
                        }
                    }

                    if (group.last() != filter) {
                        query.or()
                    }
                }
                query.endGroup()

                if (groups.keys.last() != key) {
                    query.and()
                }
            }
        }


        // With null filters the query has no conditions, so every stored accommodation is returned
        // and copied into a list for the view.
        val accommodationsList = query.findAll().toMutableList()
        view.onUpdateUI(accommodationsList)
    }

    override fun onAccommodationClick(accommodation: Accommodation2, itemView: View) {
        // Does nothing when there is no activity. Only the accommodation id is passed to the
        // detail screen.
        baseActivity?.run {
            val intent = Intent(baseActivity, AccommodationDetailActivity::class.java)
                .apply {
                    putExtra("accommodation_id_key", accommodation.id)
                }
            ActivityCompat.startActivity(
                baseActivity,
                intent,
                null
            )
        }
    }
}
