/*
 * Shows one trail in a list row. It builds a " / "-joined description from difficulty, distance,
 * duration and marked status, and draws the difficulty part in bold with a matching color. It also
 * loads the cover image through Glide, sets the favorite icon and the rating, and routes row and
 * favorite taps to trailClickListener. The listener is a public var set from outside, and taps do
 * nothing while it is null.
 */
package com.syrovik.components.viewholders

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syrovik.AppConstants
import com.syrovik.R
import com.syrovik.components.listeners.OnTrailItemClickListener
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.databinding.AdapterTrailBinding
import com.syrovik.utils.convertMetricToImperial
import com.syrovik.utils.toFixed
import com.orhanobut.hawk.Hawk

class TrailViewHolder(itemView: View) : BaseViewHolder<Trail2?>(itemView) {

    private val binding = AdapterTrailBinding.bind(itemView)
    private val context = itemView.context

    /**
     * Read only when a tap happens, so setting it after a bind still takes effect.
     */
    var trailClickListener: OnTrailItemClickListener? = null

    override fun onBindModel(trail: Trail2?, position: Int) {
        val descriptionStringList = arrayListOf<String>()
        // A null trail returns before any view is touched, so a recycled row keeps the previous
        // trail's content.
        if (trail == null) return
        val difficulty = trail.getDecodedDifficulty(context)

        // An empty difficulty is left out, and the description then starts with the next part.
        if (difficulty.isNotEmpty()) descriptionStringList.add(trail.getDecodedDifficulty(context))
        // The units preference is read from Hawk on every bind and defaults to metric. The
        // distance is shown as kilometres, or converted to miles when another unit is set; a
        // trail with no distance or duration leaves that part out.
        if (trail.trailDistance != null) descriptionStringList.add(
            if (Hawk.get("HAWK_UNITS", AppConstants.unit_metric) == AppConstants.unit_metric)
                "${trail.trailDistance!!.toFixed(1)} km"
            else "${convertMetricToImperial(trail.trailDistance ?: 0.0).toFixed(1)} mi"
        )
        // The duration is added as its stored text, with no formatting.
        if (!trail.duration.isNullOrEmpty()) descriptionStringList.add(trail.duration.toString())

        // Null and false both count as unmarked, so this part is always present and the joined
        // text is never empty.
        if (trail.marked == true) descriptionStringList.add(context.getString(R.string.marked))
        else descriptionStringList.add(context.getString(R.string.unmarked))

        // For example, the parts Easy, 12.3 km, 2h and Marked become "Easy / 12.3 km / 2h /
        // Marked".
        val descriptionText = descriptionStringList.joinToString(" / ")
        val spannableText = SpannableString(descriptionText)

        // The difficulty is matched against localized strings, so any other text, including an
        // empty one, gets the easy color.
        val textColor: Int =
            when (difficulty) {
                context.getString(R.string.trail_easy) -> R.color.trail_easy
                context.getString(R.string.trail_medium) -> R.color.trail_medium
                context.getString(R.string.trail_hard) -> R.color.trail_hard
                else -> R.color.trail_easy
            }

        // Highlight the difficulty in bold with its color
        val startIndex = descriptionText.indexOf(difficulty)
        // When the difficulty is non-empty it is the first part, so startIndex is 0. With an empty
        // difficulty, indexOf returns 0 and both spans cover zero characters.
        if (startIndex >= 0) {
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + difficulty.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannableText.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        textColor
                    )
                ),
                startIndex,
                startIndex + difficulty.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.textTrailDetail.text = spannableText
        binding.textTrailName.text = trail.title
        Glide.with(context)
            .load(trail.coverImagePath)
            .apply(RequestOptions().placeholder(R.drawable.image_logo_gray))
            .into(binding.imageTrail)

        // Both branches set an icon, so a recycled row never keeps the previous trail's favorite
        // state.
        if (trail.isFavorite == true) binding.imageFavorite.setImageResource(R.drawable.ic_favorite)
        else binding.imageFavorite.setImageResource(R.drawable.ic_favorite_border)

        // The listeners are reattached on every bind so that they capture this bind's trail and
        // position.
        binding.root.setOnClickListener {
            trailClickListener?.onTrailItemClick(trail, itemView)
        }

        binding.imageFavorite.setOnClickListener {
            // The position passed is the one from bind time, not one read again when the tap
            // happens.
            trailClickListener?.onTrailFavoriteIconClick(trail, binding.imageFavorite, position)
        }

        // A null rating shows zero stars.
        binding.ratingBar.rating = trail.rating?.toFloat() ?: 0f

    }
}
