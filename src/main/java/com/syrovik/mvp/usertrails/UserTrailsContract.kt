/*
 * Declares both sides of the user-trails screen: the view renders a trail list, and the presenter
 * loads trails and deletes one.
 */
package com.syrovik.mvp.usertrails

import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface UserTrailsContract {
    interface UserTrailsView : BaseView<UserTrailsPresenter> {

        fun showUserTrails(trails: List<UserTrail>)
    }

    interface UserTrailsPresenter : BasePresenter {

        fun getUserTrails()

        fun deleteUserTrail(trail: UserTrail)

    }
}
