// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, v3.0.x).
package com.github.mikephil.charting.components

class YAxis : AxisBase()
