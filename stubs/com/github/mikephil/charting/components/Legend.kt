// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting, v3.0.x).
package com.github.mikephil.charting.components

class Legend : ComponentBase()
