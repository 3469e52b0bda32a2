/*
 * Single callback that hands the tapped Poi2 model and its item view to the implementer.
 */
package com.syrovik.components.listeners

import android.view.View
import com.syrovik.components.models.trail2.Poi2

interface OnPoiItemClickListener {

    fun onPoiClick(poi: Poi2, itemView: View)
}
