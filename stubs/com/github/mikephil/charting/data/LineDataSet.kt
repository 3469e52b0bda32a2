// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting, v3.0.x): keeps its
// entries, label and drawing options.
package com.github.mikephil.charting.data

/**
 * lineWidth starts at 1 here and is unclamped; MPAndroidChart's starts at 2.5 and clamps set
 * widths.
 */
class LineDataSet(val entries: List<Entry>, val label: String) {

    var color = 0

    var fillColor = 0

    var lineWidth = 1f

    var isDrawCirclesEnabled = true
        private set

    var isDrawFilledEnabled = false
        private set

    var isDrawValuesEnabled = true
        private set

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawFilled(filled: Boolean) {
        isDrawFilledEnabled = filled
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }
}
