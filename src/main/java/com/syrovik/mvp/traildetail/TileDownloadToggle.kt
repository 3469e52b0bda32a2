/*
 * Brings the offline map tiles in line with a switch. When the switch is on it downloads tiles for
 * the given bounds, and when it is off it deletes them, checking current availability first
 * through the presenter.
 */
package com.syrovik.mvp.traildetail

import com.syrovik.R
import com.mapbox.maps.CoordinateBounds

/**
 * Downloads or deletes the offline map tiles to match the toggle state.
 */
internal class TileDownloadToggle(
    private val activity: TrailDetailActivity,
    private val checked: Boolean,
    private val mapBounds: CoordinateBounds
) {
    suspend fun execute() {
        val presenter = activity.presenter
        val isAvailable = presenter.isTilesAvailable(activity.offlineManager)
        // Only two of the four cases act. For example, checked with tiles already present does
        // nothing, so tiles are never downloaded twice.
        when {
            // The screen density is passed through so the download matches the device.
            checked && !isAvailable -> presenter.downloadMapTiles(
                activity.offlineManager,
                activity.getString(R.string.map_style),
                mapBounds,
                activity.resources.displayMetrics.density,
                13
            )

            !checked && isAvailable -> activity.presenter.deleteMapTiles(activity.offlineManager)
        }
    }
}
