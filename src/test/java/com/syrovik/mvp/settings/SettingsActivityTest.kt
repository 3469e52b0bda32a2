/*
 * Checks that SettingsActivity stores each unit and temperature choice in Hawk. It also checks
 * that a choice moves the check mark only within its own group and leaves the other group's choice
 * as it was.
 */
package com.syrovik.mvp.settings

import android.widget.TextView

import com.orhanobut.hawk.Hawk
import com.syrovik.AppConstants
import com.syrovik.AppHarness
import com.syrovik.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val screen by lazy { AppHarness.launch(SettingsActivity::class.java) }

    /** The rows that show a check mark, units then temperature. */
    private fun checked() = listOf(R.id.units_metric, R.id.units_imperial, R.id.temprature_celcius, R.id.temprature_farenheit)
        .filter { screen.findViewById<TextView>(it).compoundDrawables[2]?.bounds?.isEmpty == false }

    @Test
    fun eachChoiceIsStoredAndCheckedInItsGroupOnly() {
        // By default metric and Celsius are checked. checked() counts a row as checked when its
        // right-hand compound drawable, index 2, has non-empty bounds; a null drawable counts as
        // unchecked.
        assertEquals(listOf(R.id.units_metric, R.id.temprature_celcius), checked())

        screen.findViewById<TextView>(R.id.temprature_farenheit).performClick()
        // Choosing Fahrenheit stores the new temperature scale and leaves the stored units metric.
        assertEquals(AppConstants.temprature_farenheit, Hawk.get<String>(AppConstants.HAWK_TEMPRATURE_SCALE))
        assertEquals(AppConstants.unit_metric, Hawk.get<String>(AppConstants.HAWK_UNITS))
        assertEquals(listOf(R.id.units_metric, R.id.temprature_farenheit), checked())

        screen.findViewById<TextView>(R.id.units_imperial).performClick()
        // Choosing imperial then changes only the units; Fahrenheit stays stored and checked.
        assertEquals(AppConstants.unit_imperial, Hawk.get<String>(AppConstants.HAWK_UNITS))
        assertEquals(AppConstants.temprature_farenheit, Hawk.get<String>(AppConstants.HAWK_TEMPRATURE_SCALE))
        assertEquals(listOf(R.id.units_imperial, R.id.temprature_farenheit), checked())
    }
}
