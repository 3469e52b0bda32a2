// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting, v3.0.x): keeps the axis's
// value formatter and minimum.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IAxisValueFormatter

abstract class AxisBase : ComponentBase() {

    var valueFormatter: IAxisValueFormatter? = null

    var axisMinimum = 0f
}
