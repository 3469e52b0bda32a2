/*
 * Lays the lines out from the adapter's item count and takes the highlighted one from the layout
 * manager's visible positions, recomputed on every draw. With fewer than two items nothing is
 * drawn. All sizes are dp values scaled by the system display density.
 */
package com.syrovik.utils

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one short line per page at the bottom of a horizontal pager, the current page's line
 * highlighted.
 */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

    private val density = Resources.getSystem().displayMetrics.density
    private val itemLength = 16 * density
    private val itemPadding = 4 * density
    private val paint = Paint().apply {
        strokeWidth = 2 * density
        isAntiAlias = true
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount < 2) return

        // With density 2 and three items, 3×32 + 2×8 = 112 px, centred in a 1080 px width,
        // starting at x 484.
        val totalLength = itemLength * itemCount + itemPadding * (itemCount - 1)
        val startX = (parent.width - totalLength) / 2f
        val y = parent.height - 12 * density
        // Falls back from the first fully visible item to the first visible one, then to 0 when
        // the layout manager is not a LinearLayoutManager.
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            ?.takeIf { it != RecyclerView.NO_POSITION }
            ?: (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0

        for (position in 0 until itemCount) {
            val x = startX + position * (itemLength + itemPadding)
            paint.color = if (position == current) Color.WHITE else Color.argb(102, 255, 255, 255)
            canvas.drawLine(x, y, x + itemLength, y, paint)
        }
    }
}
