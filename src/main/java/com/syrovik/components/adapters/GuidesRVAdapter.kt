/*
 * Shows guides in GuideViewHolder rows, lets single guides be appended and hands each row the
 * click listener.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.R
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.viewholders.GuideViewHolder

class GuidesRVAdapter(
        private val context: Context?,
        guides: List<Guide2>
) : BaseRVAdapter<Guide2>(guides) {
    var guideItemClickListener: OnGuideItemClickListener? = null

    /**
     * Requires the list given at construction to be an ArrayList; with any other List the cast
     * throws. A null guide or a null list is ignored, and only the new last position is notified.
     */
    fun onItemInsert(guide: Guide2?) {
        if (guide != null && items != null) {
            (items as ArrayList<Guide2>).add(guide)
            notifyItemInserted(items!!.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GuideViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_guide, parent, false))
    }

    /**
     * The listener is assigned on every bind, so a recycled row picks up whatever
     * guideItemClickListener holds at that moment.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GuideViewHolder).onBindModel(
                items?.get(position), position)
        holder.guideItemClickListener = guideItemClickListener
    }
}
