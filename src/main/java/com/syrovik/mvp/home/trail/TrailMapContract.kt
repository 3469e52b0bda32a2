/*
 * Declares the trail map view and presenter pair: the presenter's loadTrails takes no arguments,
 * and the view receives trails as Realm results and one trail's path as LatLng points.
 */
package com.syrovik.mvp.home.trail

import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import com.syrovik.utils.LatLng
import io.realm.RealmResults

interface TrailMapContract {
    interface TrailMapView : BaseView<TrailMapPresenter> {
        fun showTrails(trails: RealmResults<Trail2>)

        fun showTrailPath(trail: Trail2, trailPaths: ArrayList<LatLng>)
    }

    interface TrailMapPresenter : BasePresenter {
        fun loadTrails()
    }
}
