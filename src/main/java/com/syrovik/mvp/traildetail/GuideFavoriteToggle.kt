/*
 * Flips a guide's favorite flag in the local Realm database, refreshes its list row at once, and
 * then sends the matching add or remove request to the server. The server call runs only after the
 * local transaction has committed and the Realm instance is closed.
 */
package com.syrovik.mvp.traildetail

import com.syrovik.api.ApiService2
import com.syrovik.components.models.ToggleFavoriteRequest
import com.syrovik.components.models.trail2.Guide2
import com.syrovik.utils.await

import io.realm.Realm

/**
 * Toggles a guide's favorite state in the local database and on the server.
 */
internal class GuideFavoriteToggle(
    private val activity: TrailDetailActivity,
    private val guide: Guide2,
    private val position: Int
) {
    suspend fun execute() {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val guideDb = realm.where(Guide2::class.java).equalTo("id", guide.id).findFirst()
        // Read from the passed-in guide rather than the database row, so it picks which request to
        // send; a null flag counts as not favorite.
        val wasFavorite = guide.isFavorite == true
        // A null stored flag is treated as false. If no row matches the id, nothing is changed but
        // the transaction still commits.
        guideDb?.let { it.isFavorite = !(it.isFavorite ?: false) }
        realm.commitTransaction()
        realm.close()
        // The row is redrawn before the server answers, so the UI shows the new state right away.
        activity.guidesAdapter.notifyItemChanged(position)

        val response = try {
            if (wasFavorite) {
                ApiService2.createService().deleteFromFavorites(
                    ToggleFavoriteRequest(guidesId = guide.id)
                ).await()
            } else {
                ApiService2.createService().addToFavorites(
                    ToggleFavoriteRequest(guidesId = guide.id)
                ).await()
            }
        } catch (_: Exception) {
            // On a network or parsing failure the method returns early, and the local flip stays
            // in place.
            return
        }

        try {
            // The row is redrawn a second time only when the server reports success.
            if (response?.successful == true) {
                activity.guidesAdapter.notifyItemChanged(position)
            }
        } catch (_: Exception) {
        }
    }
}
