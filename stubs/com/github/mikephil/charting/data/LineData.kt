// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting, v3.0.x): keeps its data sets.
package com.github.mikephil.charting.data

class LineData(vararg dataSets: LineDataSet) {

    val dataSets: List<LineDataSet> = dataSets.toList()
}
