/*
 * Base for the list adapters: holds a nullable item list, swaps it out wholesale and reports its
 * size.
 */
package com.syrovik.components.adapters

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T>(
        protected var items: List<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the reference and redraws every row.
     */
    fun onUpdateData(items: List<T>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * A null list counts as empty.
     */
    override fun getItemCount(): Int = items?.size ?: 0
}
