/*
 * Lays out RecyclerView items in a line like its superclass, but with auto-measure forced on, so a
 * wrap_content RecyclerView is sized from its laid-out children.
 */
package com.syrovik.utils

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A [LinearLayoutManager] that always has auto-measure enabled.
 */
class CustomLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)
    constructor(context: Context, @RecyclerView.Orientation orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /* Override this method to get the AutoMeasureEnabled */
    override fun isAutoMeasureEnabled(): Boolean {
        // The result is true whichever of the three constructors built the manager.
        return true
    }
}
