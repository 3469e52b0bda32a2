/*
 * Binds one Poi2 to a things-to-see cell, showing its title and an image loaded by Glide behind a
 * gray placeholder. Taps on the cell go to poiItemClickListener, which the adapter sets.
 */
package com.syrovik.components.viewholders

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R
import com.syrovik.components.listeners.OnPoiItemClickListener
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.databinding.AdapterThingsToSeeItemBinding

class PoiViewHolder(
    itemView: View
) : BaseViewHolder<Poi2?>(itemView) {

    private val context: Context = itemView.context
    private val binding: AdapterThingsToSeeItemBinding = AdapterThingsToSeeItemBinding.bind(itemView)
    var poiItemClickListener: OnPoiItemClickListener? = null

    override fun onBindModel(itemModel: Poi2?, position: Int) {
        binding.title.text = itemModel?.title

        Glide.with(context)
            .load(itemModel?.imagePath)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(binding.image)

        // The listener is set only when the model is present, and it captures that poi, so a tap
        // reports the item bound at that time.
        itemModel?.let { poi ->
            itemView.setOnClickListener {
                poiItemClickListener?.onPoiClick(poi, itemView)
            }
        }
    }
}
