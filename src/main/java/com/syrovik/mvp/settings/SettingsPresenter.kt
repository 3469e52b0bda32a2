/*
 * Reads and writes the units and temperature-scale choices in Hawk storage for the settings view,
 * and registers itself with that view when constructed.
 */
package com.syrovik.mvp.settings

import com.syrovik.AppConstants
import com.orhanobut.hawk.Hawk

class SettingsPresenter(private val view : SettingsContract.SettingsView, private val activity : SettingsActivity) : SettingsContract.SettingsPresenter {

    init {
        view.setPresenter(this)
    }

    override fun getUserSettings() {
        // Unset keys read as metric and Celsius, the defaults that the other screens assume.
        val units = Hawk.get(AppConstants.HAWK_UNITS,AppConstants.unit_metric)
        val temprature = Hawk.get(AppConstants.HAWK_TEMPRATURE_SCALE,AppConstants.temprature_celcius)

        view.showUserSettings(units,temprature)
    }
    /**
     * Writes both keys on every call, so callers must pass the current value of the setting they
     * did not change.
     */
    override fun storeUserSettings(units: String, tempratureScale: String) {

        Hawk.put(AppConstants.HAWK_UNITS,units)
        Hawk.put(AppConstants.HAWK_TEMPRATURE_SCALE,tempratureScale)
    }

}
