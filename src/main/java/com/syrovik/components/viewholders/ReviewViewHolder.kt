/*
 * Shows one Review with the reviewer's name, comment, rating and round avatar. Before binding, the
 * adapter may set shouldCutComment to collapse comments to two lines behind a read-more button.
 */
package com.syrovik.components.viewholders

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.R
import com.syrovik.components.models.Review
import com.syrovik.databinding.AdapterTrailReviewBinding

class ReviewViewHolder(
    itemView: View
) : BaseViewHolder<Review?>(itemView) {

    private val binding: AdapterTrailReviewBinding = AdapterTrailReviewBinding.bind(itemView)
    var shouldCutComment: Boolean? = null

    override fun onBindModel(itemModel: Review?, position: Int) {
        binding.textUserFullName.text = "${itemModel?.userFirstName} ${itemModel?.userLastName}"
        val comment = itemModel?.review ?: ""

        // An empty or missing comment hides both the text and the read-more button.
        binding.textComment.visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
        binding.readMoreButton.visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
        binding.textComment.text = comment

        // Null or false leaves maxLines as it is. True clamps the comment to two lines, and a
        // read-more tap raises the limit to 99 and hides the button.
        if (shouldCutComment != null) {
            if (shouldCutComment!!) {
                binding.textComment.maxLines = 2
                binding.readMoreButton.setOnClickListener {
                    binding.textComment.maxLines = 99
                    binding.readMoreButton.visibility = View.GONE
                }
            }
        }

        binding.ratingBar.rating = (itemModel?.rating ?: 0).toFloat()

        // error covers a failed load and fallback covers a null userImagePath, and both show the
        // account icon.
        Glide.with(itemView)
            .load(itemModel?.userImagePath)
            .apply(
                RequestOptions()
                    .error(R.drawable.ic_account_circle)
                    .fallback(R.drawable.ic_account_circle)
                    .circleCrop())
            .into(binding.imageUser)
    }
}
