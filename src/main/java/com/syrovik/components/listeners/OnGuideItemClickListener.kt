/*
 * Callback pair for Guide2 items, split between a tap on the item and a tap on its favorite icon.
 */
package com.syrovik.components.listeners

import android.view.View
import com.syrovik.components.models.trail2.Guide2

interface OnGuideItemClickListener {
    fun onGuideItemClick(guide: Guide2, itemView: View)
    fun onGuideFavoriteIconClick(guide: Guide2, itemView: View, position: Int)
}
