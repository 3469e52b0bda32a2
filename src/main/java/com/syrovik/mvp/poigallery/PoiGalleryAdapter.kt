/*
 * Shows each Poi2 of a RealmList as one page, with its image loaded by Glide and a caption that a
 * tap toggles between 5 and 99 visible lines. The adapter hands insetsBottom to every
 * ImageViewHolder it creates, and the holder adds it once to the caption's bottom padding. Because
 * the value is read only in onCreateViewHolder, it has to be set before the adapter creates any
 * holders.
 */
package com.syrovik.mvp.poigallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R
import com.syrovik.components.models.trail2.Poi2
import com.syrovik.databinding.FragmentPoiGalleryViewItemBinding
import io.realm.RealmList

class PoiGalleryAdapter(
    val items: RealmList<Poi2>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Extra bottom padding in pixels for captions; changing it later does not affect holders that
     * already exist.
     */
    var insetsBottom = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.fragment_poi_gallery_view_item, parent, false),
            insetsBottom,
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ImageViewHolder)?.setPoi(items[position]!!)
    }

    override fun getItemCount(): Int = items.size

    class ImageViewHolder(
        itemView: View,
        insetsBottom: Int = 0,
    ) : RecyclerView.ViewHolder(itemView) {
        private val binding = FragmentPoiGalleryViewItemBinding.bind(itemView)

        init {
            // Runs once per holder, so the inset is added to the layout's padding only once, even
            // when the holder is rebound.
            binding.description.setPadding(
                binding.description.paddingLeft,
                binding.description.paddingTop,
                binding.description.paddingRight,
                binding.description.paddingBottom + insetsBottom,
            )
        }

        fun setPoi(poi: Poi2) {
            Glide.with(itemView.context)
                .load(poi.imagePath)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.image_logo_gray),
                )
                .into(binding.image)

            // Shows only the description when the title's length equals the trimmed description's
            // length, and otherwise shows the title, a blank line, then the description. For
            // example, title "Lake" (4) with description " Lake " (trimmed to 4) shows the
            // description alone, while "Lake" with "Clear water" shows both.
            if ((poi.title?.length ?: 0) == (poi.description ?: "").trim().length) {
                binding.description.text = poi.description
            } else {
                binding.description.text = "${poi.title}\n\n${poi.description}"
            }
            // Each bind collapses the caption, so a recycled holder does not keep the expanded
            // state of an earlier item.
            binding.description.maxLines = 5

            // A maxLines of exactly 5 marks the collapsed state, so a tap expands the caption and
            // the next tap collapses it, with the arrow icon changing to match.
            binding.description.setOnClickListener {
                if (binding.description.maxLines == 5) {
                    binding.description.maxLines = 99
                    binding.expandableIndicator.setImageResource(R.drawable.ic_round_expand_less_24)
                } else {
                    binding.description.maxLines = 5
                    binding.expandableIndicator.setImageResource(R.drawable.ic_round_expand_more_24)
                }
            }
        }
    }
}
