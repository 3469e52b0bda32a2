/*
 * Pairs the settings screen with its presenter: the presenter loads and saves units and scale, and
 * pushes loaded values to the view.
 */
package com.syrovik.mvp.settings

import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView

interface SettingsContract {

    interface SettingsPresenter : BasePresenter {
        fun getUserSettings()
        fun storeUserSettings(units: String, tempratureScale: String)
    }


    interface SettingsView : BaseView<SettingsPresenter> {
        fun showUserSettings(units: String, tempratureScale: String)

    }
}
