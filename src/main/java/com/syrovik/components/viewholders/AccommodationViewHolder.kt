/*
 * Renders one Accommodation2 as a list cell with name, price, cover image, favorite heart and star
 * rating. Each bind rewrites these views from the model. Taps on the cell and on the heart go to
 * accommodationClickListener, which the adapter sets. The heart tap also passes the row's
 * position, so the caller can update that row.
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
import com.syrovik.databinding.AdapterAccommodationBinding

class AccommodationViewHolder(
    itemView: View
) : BaseViewHolder<Accommodation2?>(itemView) {

    private val imageAccommodation: AppCompatImageView = itemView.findViewById(R.id.imageAccommodation)
    private val textAccommodationName: AppCompatTextView = itemView.findViewById(R.id.textAccommodationName)
    private val textAccommodationPrice: AppCompatTextView = itemView.findViewById(R.id.textAccommodationPrice)

    private val context: Context = itemView.context
    private val binding: AdapterAccommodationBinding = AdapterAccommodationBinding.bind(itemView)

    var accommodationClickListener: OnAccommodationItemClickListener? = null

    override fun onBindModel(itemModel: Accommodation2?, position: Int) {
        textAccommodationName.text = itemModel?.title
        textAccommodationPrice.text = itemModel?.price

        Glide.with(context)
            .load(itemModel?.coverImagePath)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(imageAccommodation)

        // Listeners are attached only for a non-null model, and each lambda captures that model.
        itemModel?.let {
            binding.root.setOnClickListener {
                accommodationClickListener?.onAccommodationClick(itemModel, itemView)
            }
            if (binding.imageFavorite != null) {
                binding.imageFavorite.setOnClickListener {
                    // adapterPosition is read at tap time, so it follows any moves made since
                    // binding, unlike the position parameter.
                    accommodationClickListener?.onAccommodationFavoriteIconClick(itemModel, itemView, adapterPosition)
                }
            }
        }

        binding.imageFavorite.apply {
            // A null model or null flag counts as not favorite and gets the outlined heart.
            val isFavorite = itemModel?.isFavorite ?: false
            if (isFavorite) {
                setImageResource(R.drawable.ic_favorite)
            } else {
                setImageResource(R.drawable.ic_favorite_border)
            }
        }
        // A missing rating shows zero stars, and a rating of 3.5 shows as 3.5f.
        binding.ratingBar.rating = (itemModel?.rating ?: 0.0).toFloat()
    }
}
