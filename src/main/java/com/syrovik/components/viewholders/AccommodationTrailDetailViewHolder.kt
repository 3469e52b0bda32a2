/*
 * Shows one Accommodation2 as a trail-detail list cell, writing its title, price and cover image
 * on each bind. A tap on the cell goes to accommodationClickListener together with the cell view.
 * The owning adapter must assign that listener, because taps do nothing while it is null.
 */
package com.syrovik.components.viewholders

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R
import com.syrovik.components.listeners.OnAccommodationItemClickListener
import com.syrovik.components.models.trail2.Accommodation2
import com.syrovik.databinding.AdapterAccommodationsTrailDetailItemBinding

class AccommodationTrailDetailViewHolder(
    itemView: View
) : BaseViewHolder<Accommodation2?>(itemView) {

    private val imageAccommodation: AppCompatImageView = itemView.findViewById(R.id.imageAccommodation)
    private val textAccommodationName: AppCompatTextView = itemView.findViewById(R.id.textAccommodationName)
    private val textAccommodationPrice: AppCompatTextView = itemView.findViewById(R.id.textAccommodationPrice)

    private val context: Context = itemView.context
    /**
     * The binding wraps the same itemView that the findViewById lookups use, so binding.root is
     * the whole clickable cell.
     */
    private val binding: AdapterAccommodationsTrailDetailItemBinding = AdapterAccommodationsTrailDetailItemBinding.bind(itemView)

    var accommodationClickListener: OnAccommodationItemClickListener? = null

    override fun onBindModel(itemModel: Accommodation2?, position: Int) {
        textAccommodationName.text = itemModel?.title
        textAccommodationPrice.text = itemModel?.price

        Glide.with(context)
            .load(itemModel?.coverImagePath)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(imageAccommodation)

        // A null model sets no click listener on this bind, and the lambda captures the model
        // bound at this time.
        itemModel?.let {
            binding.root.setOnClickListener {
                accommodationClickListener?.onAccommodationClick(itemModel, itemView)
            }
        }
    }
}
