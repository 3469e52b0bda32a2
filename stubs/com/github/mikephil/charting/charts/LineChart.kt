// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, v3.0.x): a View that keeps
// the data, legend, axes and description it is given. It draws nothing.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var data: LineData? = null

    val legend = Legend()

    val xAxis = XAxis()

    val axisLeft = YAxis()

    val axisRight = YAxis()

    var description = Description()
}
