/*
 * Shows one Guide2 as a list cell with full name, language flags, round photo, favorite heart and
 * rating. Each bind also sets the tap handlers. The cell opens the guide detail screen, the call
 * and email icons act through the hosting BaseActivity, and the heart goes to
 * guideItemClickListener with the current position.
 */
package com.syrovik.components.viewholders

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R
import com.syrovik.components.listeners.OnGuideItemClickListener
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.databinding.AdapterGuideBinding
import com.syrovik.mvp.base.BaseActivity
import com.syrovik.mvp.guidedetail.GuideDetailActivity
import com.syrovik.utils.onPhoneCall
import com.syrovik.utils.onSendEmail

class GuideViewHolder(
    itemView: View
) : BaseViewHolder<Guide2?>(itemView) {

    private val binding: AdapterGuideBinding = AdapterGuideBinding.bind(itemView)
    private val context: Context = itemView.context
    var guideItemClickListener: OnGuideItemClickListener? = null

    /**
     * Every flag view that the language mapping in onBindModel handles, so its else branch is
     * never reached for these views.
     */
    private val flags: Array<AppCompatImageView> = arrayOf(
        binding.imageFlagArmenian,
        binding.imageFlagEnglish,
        binding.imageFlagFrench,
        binding.imageFlagGeorgian,
        binding.imageFlagGerman,
        binding.imageFlagRussian,
        binding.imageFlagSpanish
    )

    override fun onBindModel(itemModel: Guide2?, position: Int) {
        binding.textGuideFullName.text = "${itemModel?.firstName} ${itemModel?.lastName}"
        // When languages is null, the flags keep whatever visibility an earlier bind gave them.
        itemModel?.languages?.let { languages ->
            flags.forEach { imageView ->
                val language = when(imageView) {
                    binding.imageFlagArmenian -> "Armenian"
                    binding.imageFlagEnglish -> "English"
                    binding.imageFlagFrench -> "French"
                    binding.imageFlagGeorgian -> "Georgian"
                    binding.imageFlagGerman -> "German"
                    binding.imageFlagRussian -> "Russian"
                    binding.imageFlagSpanish -> "Spanish"
                    else -> ""
                }
                // A flag shows only if languages contains that exact name; for ["English",
                // "French"] two flags show and the other five are set to GONE.
                if (languages.contains(language))
                    imageView.visibility = View.VISIBLE
                else
                    imageView.visibility = View.GONE
            }
        }

        // circleCrop rounds the photo, and the same drawable serves as the loading placeholder and
        // as the fallback for a null imagePath.
        Glide.with(context)
            .load(itemModel?.imagePath)
            .apply(
                RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.guide_list_placeholder)
                    .fallback(R.drawable.guide_list_placeholder))
            .into(binding.imageGuide)

        if (itemModel?.isFavorite ?: false) {
            binding.imageFavorite.setImageResource(R.drawable.ic_favorite)
        } else {
            binding.imageFavorite.setImageResource(R.drawable.ic_favorite_border)
        }

        itemView.setOnClickListener {
            val intent = Intent(context, GuideDetailActivity::class.java)
            // The detail screen reads the id under this key, and the id may be null.
            intent.putExtra("guide_id_key", itemModel?.id)
            context.startActivity(intent)
        }

        // The context must be a BaseActivity, because the cast throws at tap time otherwise.
        binding.imageCall.setOnClickListener { (context as BaseActivity).onPhoneCall(itemModel?.phone) }
        binding.imageEmail.setOnClickListener { (context as BaseActivity).onSendEmail(itemModel?.email) }
        binding.imageFavorite.setOnClickListener {
            // adapterPosition is read at tap time, so the caller gets the row's position as it is
            // now.
            guideItemClickListener?.onGuideFavoriteIconClick(itemModel!!, itemView, adapterPosition)
        }

        binding.ratingBar.rating = (itemModel?.rating ?: 0.0).toFloat()
    }
}
