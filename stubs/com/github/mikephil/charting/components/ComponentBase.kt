// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting, v3.0.x): the enabled
// flag shared by the legend and the axes.
package com.github.mikephil.charting.components

open class ComponentBase {

    var isEnabled = true
}
