/*
 * Lists stored trails. New trails can be appended, and a single row can be refreshed when a trail
 * already in the list changes. Rows are TrailViewHolders that receive the shared click listener
 * before their data is bound.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.R
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.viewholders.TrailViewHolder

class OfflineTrailsRVAdapter(
        private val context: Context?,
        trails: ArrayList<Trail2>
) : BaseRVAdapter<Trail2>(trails) {
    var trailClickListener: OnTrailItemClickListener? = null

    /**
     * Items must be an ArrayList. The trail is appended, so the last position is the one notified.
     */
    fun onItemInsert(trail: Trail2?) {
        if (trail != null && items != null) {
            (items as ArrayList<Trail2>).add(trail)
            notifyItemInserted((items as ArrayList<Trail2>).size - 1)
        }
    }

    /**
     * Finds the row with indexOf, so the trail passed in must be equal under Trail2's equals to
     * the stored element. The list itself is not changed; only that row is redrawn from its
     * current contents.
     */
    fun onItemUpdate(trail: Trail2?) {
        if (trail != null && items != null) {
            notifyItemChanged((items as ArrayList<Trail2>).indexOf(trail))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TrailViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_trail, parent, false))
    }

    /**
     * The listener is assigned on each bind, so a recycled row always carries the adapter's
     * current trailClickListener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrailViewHolder).trailClickListener = trailClickListener
        holder.onBindModel(
                items?.get(position), position)
    }
}
