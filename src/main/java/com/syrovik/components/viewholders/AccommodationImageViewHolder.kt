/*
 * Loads one image URL string into the cell's image view with Glide, showing the gray logo
 * placeholder until the image arrives; with a null URL and no fallback or error drawable set,
 * Glide keeps showing that placeholder.
 */
package com.syrovik.components.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R

class AccommodationImageViewHolder(
    itemView: View
) : BaseViewHolder<String?>(itemView) {

    private val imageAccommodation: AppCompatImageView = itemView.findViewById(R.id.imageAccommodation)

    override fun onBindModel(
        itemModel: String?,
        position: Int
    ) {
        Glide.with(itemView.context)
            .load(itemModel)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(imageAccommodation)
    }
}
