/*
 * Pairs the guide screen's view and presenter: the view receives the guide list, and the presenter
 * looks up a trail and loads its guides.
 */
package com.syrovik.mvp.guide

import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import kotlinx.coroutines.Job

interface GuideContract {

    interface GuideView : BaseView<GuidePresenter> {

        fun onUpdateUI(guides: List<Guide2>)
    }

    interface GuidePresenter : BasePresenter {

        /**
         * Null if no trail has that id.
         */
        fun getTrailFromRealm(trailID: String?): Trail2?

        suspend fun getGuidesFromRealm(trailID: String?): Job
    }
}
