/*
 * Shows trails, guides and accommodations mixed in one RecyclerView list. setContent rebuilds
 * compositeItems, and getItemViewType maps each item's class to a code. onCreateViewHolder
 * inflates the layout and holder for that code. onBindViewHolder chooses by holder type and passes
 * the holder its item and the matching click listener. The three listener fields are read at bind
 * time, so a change reaches only rows bound afterwards.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrovik.R
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.viewholders.AccommodationViewHolder
import com.syrovik.components.viewholders.GuideViewHolder
import com.syrovik.components.viewholders.TrailViewHolder

class SearchRVAdapter(private val context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every position-based override; it takes items of any class, and anything
     * other than Trail2, Guide2 or Accommodation2 gets code 3.
     */
    val compositeItems: ArrayList<Any> = ArrayList()

    /**
     * Each is copied onto a holder in onBindViewHolder, so a null here sets that holder's listener
     * to null.
     */
    var trailClickListener: OnTrailItemClickListener? = null
    var guideClickListener: OnGuideItemClickListener? = null
    var accommodationClickListener: OnAccommodationItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes come from getItemViewType: 0 for a trail, 1 for a guide, 2 for an accommodation.
        return when (viewType) {
            0 -> {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.adapter_trail, parent, false)
                TrailViewHolder(view)
            }
            1 -> {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.adapter_guide, parent, false)
                GuideViewHolder(view)
            }
            2 -> {
                val view: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.adapter_accommodation, parent, false)
                AccommodationViewHolder(view)
            }
            else -> {
                val view: View =
                    LayoutInflater.from(context).inflate(R.layout.adapter_trail, parent, false)
                TrailViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val obj = compositeItems.get(position)
        return when (obj) {
            is Trail2 -> 0
            is Guide2 -> 1
            is Accommodation2 -> 2
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts with as?, so an item of the wrong class reaches onBindModel as null
        // instead of throwing.
        when (holder) {
            is TrailViewHolder -> {
                val obj: Any = compositeItems.get(position)
                holder.onBindModel(obj as? Trail2, position)
                holder.trailClickListener = this.trailClickListener
            }
            is GuideViewHolder -> {
                val obj: Any = compositeItems.get(position)
                holder.onBindModel(obj as? Guide2, position)
                holder.guideItemClickListener = this.guideClickListener
            }
            is AccommodationViewHolder -> {
                val obj: Any = compositeItems.get(position)
                holder.onBindModel(obj as? Accommodation2, position)
                holder.accommodationClickListener = this.accommodationClickListener
            }

        }
    }

    override fun getItemCount(): Int {
        return compositeItems.size
    }

    fun setContent(
        trailsExact: List<Trail2>?,
        guidesExact: List<Guide2>?,
        accommodationsExact: List<Accommodation2>?,
        trails: List<Trail2>?,
        guides: List<Guide2>?,
        accommodations: List<Accommodation2>?
    ) {
        // Exact matches come first, then the other matches, less the exact ones. Both groups go
        // trails, accommodations, then guides. Null lists are skipped.
        compositeItems.clear()
        trailsExact?.let { compositeItems.addAll(it) }
        accommodationsExact?.let { compositeItems.addAll(it) }
        guidesExact?.let { compositeItems.addAll(it) }
        // Kotlin's minus drops every element equal to one in the exact list, so trails [A, B, C]
        // with trailsExact [B] adds A and C, while a null exact list removes nothing.
        trails?.let { compositeItems.addAll(it - trailsExact.orEmpty()) }
        accommodations?.let { compositeItems.addAll(it - accommodationsExact.orEmpty()) }
        guides?.let { compositeItems.addAll(it - guidesExact.orEmpty()) }
    }
}
