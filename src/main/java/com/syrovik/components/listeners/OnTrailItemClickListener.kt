/*
 * Callbacks for Trail2 items: one for a tap on the item, one for its favorite icon, which also
 * gets a position.
 */
package com.syrovik.components.listeners

import android.view.View
import com.syrovik.components.models.trail2.Trail2

interface OnTrailItemClickListener {

    fun onTrailItemClick(trail: Trail2, itemView: View)
    fun onTrailFavoriteIconClick(trail: Trail2, itemView: View, position: Int)
}
