/*
 * Loads Trail2 records from the default Realm and hands them to the view, sorted by distance from
 * the last stored location when there is one. refreshTrails waits one second, fetches through
 * DataManager on a background dispatcher, then reads Realm on the main dispatcher and calls either
 * onUpdateUI or onShowFailedToRefresh. getTrailsFromRealm builds a Realm query from ContentFilter
 * groups and then filters trail types in memory. Both paths read the shared lastKnownLocation
 * field.
 */
package com.syrovik.mvp.home.trail

import android.location.Location

import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.utils.DataManager
import com.syrovik.utils.LatLng

import io.realm.Realm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrailPresenter(private val view: TrailContract.TrailView, private val activity: BaseActivity?) :
        TrailContract.TrailPresenter {

    init {
        // Registers this presenter with the view as soon as it is constructed.
        view.setPresenter(this)
    }

    private var lastKnownLocation: Location? = null

    override fun setLastKnownLocation(location: Location?) {
        val lat = location?.latitude
        val lng = location?.longitude

        // A null location leaves the earlier stored location in place, so sorting keeps using the
        // last known fix.
        if (lat != null && lng != null) {
            lastKnownLocation = location
        }
    }

    override fun refreshTrails(): Job {
        val job = Job()
        // The returned Job is this coroutine's parent, so cancelling it during the delay or fetch
        // stops the coroutine before it makes a display call.
        GlobalScope.launch(job + Dispatchers.Default) {
            delay(1000)
            try {

                val refreshed = DataManager.fetchTrails2(activity, true)
                if (refreshed) {
                    showTrails()
                } else {
                    showFailedToLoadTrails()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the fetch is handled like a false result, showing the cached
                // trails as a failed refresh.
                showFailedToLoadTrails()
            }
        }
        return job
    }

    private fun showFailedToLoadTrails() = GlobalScope.launch(Dispatchers.Main) {
        // On failure the cached trails are passed unsorted.
        val results = Realm.getDefaultInstance().where(Trail2::class.java).findAll().toList()
        view.onShowFailedToRefresh(results)
    }

    private fun showTrails() = GlobalScope.launch(Dispatchers.Main) {

        val results = Realm.getDefaultInstance().where(Trail2::class.java).findAll()

        val trails =
                lastKnownLocation?.let { location ->
                    results.toList().sortedBy {
                        // A trail with no start coordinates is measured from 0,0.
                        LatLng(it.latitudeStart ?: .0, it.longitudeStart ?: .0).distanceTo(
                                LatLng(location.latitude, location.longitude))
                    }
                } ?: results.toList()

        view.onUpdateUI(trails)
    }

    override fun getTrailsFromRealm(filters: ArrayList<ContentFilter>?) {
        val realm = Realm.getDefaultInstance()
        val trails = realm.where(Trail2::class.java)
        // Filters on the same field are ORed and the field groups are ANDed, e.g. city=A, city=B,
        // open=true gives (city==A OR city==B) AND open==true; trailTypes are excluded here.
        val groups = filters?.filter { it.field != "trailTypes" }?.groupBy { it.field }
        if (groups != null) {
            for (group in groups.keys) {
                trails.beginGroup()
                groups[group]?.forEach { filter ->
                    if (filter.valueType == "string")
                        trails.equalTo(filter.field, filter.value)
                    if (filter.valueType == "integer")
                        trails.equalTo(filter.field, filter.value.toInt())
                    if (filter.valueType == "double")
                        trails.equalTo(filter.field, filter.value.toDouble())
                    // Boolean values are matched case-insensitively against "true" and "false".
                    if (filter.valueType == "boolean" && filter.value.lowercase() == "true")
                        trails.equalTo(filter.field, true)
                    if (filter.valueType == "boolean" && filter.value.lowercase() == "false")
                        trails.equalTo(filter.field, false)

                    // The or() goes between filters of one group, never after its last filter.
                    if (groups[group]!!.last() != filter)
                        trails.or()
                }
                trails.endGroup()

                // The and() joins consecutive groups, never after the last one.
                if (groups.keys.last() != group)
                    trails.and()
            }
        }

        var matchingTrails: List<Trail2> = trails.findAll().toMutableList()

        // Trail types are matched after the query: a trail passes if it has any of the selected types
        val trailTypeFilters = filters?.filter { it.field == "trailTypes" }
        if (trailTypeFilters != null && trailTypeFilters.size > 0) {
            matchingTrails = matchingTrails.filter {
                var contained = false
                trailTypeFilters.forEach { trailTypeFilter ->
                    if (it.trailTypes?.contains(trailTypeFilter.value) == true)
                        // A trail passes when it has any one of the selected types.
                        contained = true
                }

                contained
            }
        }

        // Sorts by distance from each trail's start to the stored location, closest first.
        lastKnownLocation?.let { location ->
            matchingTrails = matchingTrails.sortedBy {
                LatLng(it.latitudeStart ?: .0, it.longitudeStart ?: .0).distanceTo(
                        LatLng(location.latitude, location.longitude))
            }
        }

        view.onUpdateUI(matchingTrails)

    }
}
