/*
 * Loads one trail image URL into the cell's image view with Glide, showing the gray logo
 * placeholder while loading or when the URL is null.
 */
package com.syrovik.components.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R

class TrailImageViewHolder(
    itemView: View
) : BaseViewHolder<String?>(itemView) {

    private val imageTrail: AppCompatImageView = itemView.findViewById(R.id.imageTrail)

    override fun onBindModel(
        itemModel: String?,
        position: Int
    ) {
        Glide.with(itemView.context)
            .load(itemModel)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(imageTrail)
    }
}
