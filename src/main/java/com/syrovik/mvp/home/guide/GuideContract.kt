/*
 * Defines how the guide screen and its presenter talk: the presenter is asked for guides,
 * optionally filtered, and the view receives either a full list or one inserted guide.
 */
package com.syrovik.mvp.home.guide

import com.syrovik.components.models.ContentFilter
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface GuideContract {

    interface GuideView: BaseView<GuidePresenter> {

        fun onUpdateUI(guides: List<Guide2>)
        fun onShowInsertedGuide(guide: Guide2?)

    }

    interface GuidePresenter: BasePresenter {
        fun getGuidesFromRealm(filters: ArrayList<ContentFilter>? = null)
    }

}
