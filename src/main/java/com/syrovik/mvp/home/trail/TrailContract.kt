/*
 * Declares the trail view and presenter pair: the presenter takes a nullable last known location,
 * loads trails with content filters that default to null, and starts a refresh returned as a
 * coroutine Job, while the view gets callbacks carrying trail lists or single trails.
 */
package com.syrovik.mvp.home.trail

import android.location.Location
import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import kotlinx.coroutines.Job

interface TrailContract {
    interface TrailView :
        BaseView<TrailPresenter> {
        fun onUpdateUI(trails: List<Trail2>)
        fun onShowInsertedTrails(trails: List<Trail2>)
        fun onShowInsertedTrail(trail: Trail2)
        fun onShowUpdatedTrail(trail: Trail2)
        fun onShowFailedToRefresh(trails: List<Trail2>)
    }

    interface TrailPresenter :
        BasePresenter {
        fun setLastKnownLocation(location: Location?)
        fun getTrailsFromRealm(filters: ArrayList<ContentFilter>? = null)
        fun refreshTrails(): Job
    }
}
