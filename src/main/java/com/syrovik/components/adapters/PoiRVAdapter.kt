/*
 * Lists points of interest using a row layout chosen by the caller. Each row is a PoiViewHolder
 * that gets the adapter's click listener.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.components.listeners.OnPoiItemClickListener
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.components.viewholders.PoiViewHolder

class PoiRVAdapter(
        private val context: Context?,
        private val layout: Int,
        poi: List<Poi2>?
) : BaseRVAdapter<Poi2>(poi) {
    /**
     * Read at each bind, so a change takes effect only for rows bound afterwards.
     */
    var poiOnClickListener: OnPoiItemClickListener? = null

    /**
     * Appends to the backing list, which must be an ArrayList, and notifies only the new last
     * position; for example, with three items the new one lands at index 3. A null poi or a null
     * list is ignored.
     */
    fun onItemInsert(poi: Poi2?) {
        if (poi != null && items != null) {
            (items as ArrayList<Poi2>).add(poi)
            notifyItemInserted(items!!.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PoiViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PoiViewHolder).poiItemClickListener = poiOnClickListener
        holder.onBindModel(
                items?.get(position), position)
    }
}
