/*
 * Shows Trail2 rows through TrailViewHolder and lets callers grow or refresh the list in place.
 * onItemInsert appends a trail and notifies its position, while onItemUpdate only notifies, for a
 * trail already present.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrovik.R
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.viewholders.TrailViewHolder

class TrailsRVAdapter(private val context: Context?, trails: ArrayList<Trail2>) :
    BaseRVAdapter<Trail2>(trails) {

    var trailClickListener: OnTrailItemClickListener? = null

    fun onItemInsert(trail: Trail2?) {
        // A null trail or a null list is ignored; the list is cast to ArrayList so the trail can
        // be appended.
        if (trail != null && items != null) {
            (items as ArrayList).add(trail)
            notifyItemInserted((items as ArrayList).indexOf(trail))
        }
    }

    fun onItemUpdate(trail: Trail2?) {
        if (trail != null && items != null) {
            // indexOf matches by equals, so an equal copy finds the row; a trail not in the list
            // gives -1.
            notifyItemChanged((items as ArrayList).indexOf(trail))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.adapter_trail, parent, false);
        return TrailViewHolder(view);
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: TrailViewHolder = holder as TrailViewHolder
        // The listener is set before binding, so it is already in place while onBindModel runs.
        viewHolder.trailClickListener = this.trailClickListener
        viewHolder.onBindModel(items?.get(position), position)
    }
}
