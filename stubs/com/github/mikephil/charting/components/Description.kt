// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting, v3.0.x): keeps its text.
package com.github.mikephil.charting.components

class Description {

    var text = "Description Label"
}
