/*
 * Pairs the offline trails screen with its presenter: the presenter builds the trail list from an
 * OfflineManager, and the view receives the finished list.
 */
package com.syrovik.mvp.offline

import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import com.mapbox.maps.OfflineManager

interface OfflineTrailsContract {
    interface OfflineTrailsView : BaseView<OfflineTrailsPresenter> {
        fun showOfflineTrails(trails: List<Trail2>)
    }

    interface OfflineTrailsPresenter : BasePresenter {
        fun getOfflineTrails(offlineManager: OfflineManager)
    }
}
