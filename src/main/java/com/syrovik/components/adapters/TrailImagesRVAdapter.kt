/*
 * Shows a list of image strings as rows inflated from adapter_trail_image_item, each bound through
 * a TrailImageViewHolder; both the list and its entries may be null.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrovik.R
import com.syrovik.components.viewholders.TrailImageViewHolder

class TrailImagesRVAdapter(private val context: Context, images: List<String?>?) :
    BaseRVAdapter<String?>(images) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.adapter_trail_image_item, parent, false);

        return TrailImageViewHolder(view);
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: TrailImageViewHolder = holder as TrailImageViewHolder
        // items?.get passes null to the holder both for a null entry and when items is null.
        viewHolder.onBindModel(items?.get(position), position)
    }
}
