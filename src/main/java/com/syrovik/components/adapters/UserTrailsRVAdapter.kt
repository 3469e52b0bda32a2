/*
 * Shows UserTrail rows through UserTrailViewHolder, inflated from adapter_user_trail, and lets
 * callers grow or refresh the list in place. onItemInsert appends a trail and notifies its
 * position, while onItemUpdate only notifies, for a trail already present.
 */
package com.syrovik.components.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrovik.R
import com.syrovik.components.listeners.OnUserTrailItemClickListener
import com.syrovik.components.models.trail2.UserTrail
import com.syrovik.components.viewholders.UserTrailViewHolder

class UserTrailsRVAdapter(private val context: Context?, trails: ArrayList<UserTrail>) :
    BaseRVAdapter<UserTrail>(trails) {

    var trailClickListener: OnUserTrailItemClickListener? = null

    fun onItemInsert(trail: UserTrail?) {
        // A null trail or a null list is ignored; the list is cast to ArrayList so the trail can
        // be appended.
        if (trail != null && items != null) {
            (items as ArrayList).add(trail)
            notifyItemInserted((items as ArrayList).indexOf(trail))
        }
    }

    fun onItemUpdate(trail: UserTrail?) {
        if (trail != null && items != null) {
            // indexOf matches by equals, so an equal copy finds the row; a trail not in the list
            // gives -1.
            notifyItemChanged((items as ArrayList).indexOf(trail))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.adapter_user_trail, parent, false);
        return UserTrailViewHolder(view);
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: UserTrailViewHolder = holder as UserTrailViewHolder
        // The listener is set before binding, so it is already in place while onBindModel runs.
        viewHolder.trailClickListener = this.trailClickListener
        viewHolder.onBindModel(items?.get(position), position)
    }
}
