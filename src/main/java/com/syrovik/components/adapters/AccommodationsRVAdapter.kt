/*
 * Lists accommodations in one of two row styles, chosen by the layout resource given at
 * construction, and hands the shared click listener to each bound row. Single items can be
 * appended through onItemInsert, while onUpdateData from BaseRVAdapter replaces the whole list.
 * accommodationClickListener is copied into a holder only in onBindViewHolder, so rows bound
 * before it is set keep the old value until they are rebound.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.R
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.viewholders.AccommodationTrailDetailViewHolder
import com.syrovik.components.viewholders.AccommodationViewHolder

class AccommodationsRVAdapter(
        private val context: Context?,
        private val layout: Int,
        accommodations: List<Accommodation2?>?
) : BaseRVAdapter<Accommodation2?>(accommodations) {
    var accommodationClickListener: OnAccommodationItemClickListener? = null

    /**
     * The backing list must be an ArrayList or the cast throws. A null accommodation or a null
     * list is ignored. Only the new last position is notified, so existing rows are not rebound.
     */
    fun onItemInsert(accommodation: Accommodation2?) {
        if (accommodation != null && items != null) {
            (items as ArrayList<Accommodation2>).add(accommodation)
            notifyItemInserted(items!!.size - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // Only the trail-detail layout gets its own holder; any other layout id is inflated
            // into the generic AccommodationViewHolder.
            layout == R.layout.adapter_accommodations_trail_detail_item -> {
                AccommodationTrailDetailViewHolder(LayoutInflater
                        .from(context).inflate(layout, parent, false))
            }
            else -> {
                AccommodationViewHolder(LayoutInflater
                        .from(context).inflate(layout, parent, false))
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Branches on the holder's concrete type, which matches the type that onCreateViewHolder
        // built for this adapter's layout.
        if (holder is AccommodationTrailDetailViewHolder) {
            holder.accommodationClickListener = accommodationClickListener
            holder.onBindModel(items?.get(position), position)
        } else if (holder is AccommodationViewHolder) {
            holder.accommodationClickListener = accommodationClickListener
            holder.onBindModel(items?.get(position), position)
        }
    }
}
