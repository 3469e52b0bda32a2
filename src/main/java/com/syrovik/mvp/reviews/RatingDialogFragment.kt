/*
 * Shows a rating dialog whose submit button passes the star rating and the trimmed message to the
 * callBack set by the host, then closes the dialog.
 */
package com.syrovik.mvp.reviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.syrovik.R
import com.syrovik.databinding.DialogRatingBinding

class RatingDialogFragment : DialogFragment() {
    var callBack: ((Int, String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogRatingBinding.inflate(layoutInflater)

        binding.submitRating.setOnClickListener {
            // toInt truncates, so 3.5 stars is reported as 3; with no callBack set, the input is
            // dropped but the dialog still closes.
            callBack?.invoke(binding.ratingBar.rating.toInt(), binding.ratingMessage.text.trim().toString())
            dismiss()
        }

        return binding.root
    }

    override fun getTheme() = R.style.AppTheme
}
