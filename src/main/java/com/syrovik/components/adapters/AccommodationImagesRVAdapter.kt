/*
 * Shows a list of image strings, one AccommodationImageViewHolder per entry, with the list storage
 * and item count coming from BaseRVAdapter.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.R
import com.syrovik.components.viewholders.AccommodationImageViewHolder

class AccommodationImagesRVAdapter(
        private val context: Context?,
        images: List<String?>?
) : BaseRVAdapter<String?>(images) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which does the attaching itself.
        return AccommodationImageViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_accommodation_image_item, parent, false))
    }

    /**
     * Null entries are handed to the holder unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccommodationImageViewHolder).onBindModel(
                items?.get(position), position)
    }
}
