/*
 * Callback pair for Accommodation2 list items: one call for a tap on the item, one for a tap on
 * its favorite icon.
 */
package com.syrovik.components.listeners

import android.view.View
import com.syrovik.components.models.trail2.Accommodation2

interface OnAccommodationItemClickListener {

    fun onAccommodationClick(accommodation: Accommodation2, itemView: View)
    /**
     * Unlike the item tap, the favorite tap also receives an Int position.
     */
    fun onAccommodationFavoriteIconClick(accommodation: Accommodation2, itemView: View, position: Int)
}
