// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting, v3.0.x): one point of a data
// set, with the object it carries.
package com.github.mikephil.charting.data

class Entry(val x: Float, val y: Float, val data: Any?)
