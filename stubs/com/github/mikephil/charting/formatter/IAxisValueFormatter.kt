// Stand-in for MPAndroidChart's IAxisValueFormatter (com.github.mikephil.charting, v3.0.x): turns an
// axis value into its label.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

fun interface IAxisValueFormatter {

    fun getFormattedValue(value: Float, axis: AxisBase?): String
}
