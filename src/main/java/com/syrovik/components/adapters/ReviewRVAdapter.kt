/*
 * Lists reviews in ReviewViewHolder rows. Every row gets the same shouldCutComment flag, which is
 * fixed at construction.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrovik.R
import com.syrovik.components.models.Review
import com.syrovik.components.viewholders.ReviewViewHolder

class ReviewRVAdapter(
        private val context: Context,
        private val shouldCutComment: Boolean,
        trailReviews: List<Review>
) : BaseRVAdapter<Review>(trailReviews) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_trail_review, parent, false))
    }

    /**
     * The flag is set before onBindModel so the holder already has it while filling in the review.
     * It is the same for every row and cannot change after construction.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReviewViewHolder).shouldCutComment = shouldCutComment
        holder.onBindModel(items?.get(position), position)
    }
}
