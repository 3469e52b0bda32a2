/*
 * Callbacks for UserTrail items; unlike OnTrailItemClickListener, the second call is a delete
 * request and carries no position.
 */
package com.syrovik.components.listeners

import android.view.View
import com.syrovik.components.models.trail2.UserTrail

interface OnUserTrailItemClickListener {

    fun onTrailItemClick(trail: UserTrail, itemView: View)
    fun onTrailItemDeleteClicked(trail: UserTrail, itemView: View)
}
