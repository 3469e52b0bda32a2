/*
 * Pairs the map screen's view and presenter: the presenter is given a UserTrail and answers by
 * handing the view two coordinate lists, the recorded track and the trail.
 */
package com.syrovik.mvp.usertrails

import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import com.syrovik.utils.LatLng

interface MapContract {
    /**
     * BaseView is typed with the concrete MapPresenter class, not the nested interface.
     */
    interface MapView : BaseView<com.syrovik.mvp.usertrails.MapPresenter> {
        fun showPaths(userPath: ArrayList<LatLng>, trailPath: ArrayList<LatLng>)
    }
    interface MapPresenter:BasePresenter {
        fun showPaths(userTrail: UserTrail)
    }
}
