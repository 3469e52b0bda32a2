// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting, v3.0.x): keeps its position and
// the avoid-first-last-clipping flag.
package com.github.mikephil.charting.components

class XAxis : AxisBase() {

    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP

    var isAvoidFirstLastClippingEnabled = false
        private set

    fun setAvoidFirstLastClipping(enabled: Boolean) {
        isAvoidFirstLastClippingEnabled = enabled
    }
}
