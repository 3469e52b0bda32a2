/*
 * Base for the list cells: each subclass fills its views from one model of type T in onBindModel.
 */
package com.syrovik.components.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun onBindModel(
        itemModel: T,
        position: Int
    )
}
