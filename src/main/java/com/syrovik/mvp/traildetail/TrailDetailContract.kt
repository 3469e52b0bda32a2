/*
 * Declares the view and presenter interfaces for the trail detail screen. Presenter methods take
 * requests such as loading a trail, its path, its reviews and offline map tiles. View methods
 * receive the outcomes, including weather, map bounds, download progress, errors and tile deletion
 * results.
 */
package com.syrovik.mvp.traildetail

import com.syrovik.components.models.Review
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.components.models.weather.CurrentWeather
import com.syrovik.mvp.base.BasePresenter
import com.syrovik.mvp.base.BaseView
import com.syrovik.utils.LatLng
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileStore
import com.mapbox.maps.CoordinateBounds

interface TrailDetailContract {
    interface TrailDetailView : BaseView<TrailDetailPresenter> {
        fun onUpdateUI(trail: Trail2?)
        fun showWeather(weather: CurrentWeather)
        fun updateMap(coordinates: ArrayList<LatLng>, bounds: CoordinateBounds)
        /**
         * Takes the same coordinate list type that buildElevationProfile consumes.
         */
        fun updateElevationProfile(coordinates: ArrayList<LatLng>)
        fun trailReviewsLoaded(reviews: List<Review>)
        fun noTrailReviews()
        fun failedToLoadTrailReviews()
        fun updateOfflineAvailability(isOffline: Boolean)
        fun showDownloadStarted()
        fun showDownloadFailedToStart()
        fun showDownloadProgress(progress: Double)
        fun showDownloadCompleted()
        fun showDownloadError(error: TileRegionError)
        fun showDownloadLimitExceeded()
        fun offlineRegionDeleted()
        fun failedToDeleteOfflineRegion()
    }

    interface TrailDetailPresenter : BasePresenter {
        fun getPath(trail: Trail2?)
        fun getTrailFromRealm(trailID: String?)
        fun loadTrailReviews(trailID: String)
        /**
         * Only this check is suspend, so it must be called from a coroutine, while the other
         * presenter methods return without suspending.
         */
        suspend fun isTilesAvailable(offlineManager: TileStore): Boolean
        fun checkIfTilesAreAvailableOffline(offlineManager: TileStore)
        fun downloadMapTiles(offlineManager: TileStore, mapStyle: String, bounds: CoordinateBounds, density: Float, zoomLevel: Int)
        fun cancelDownloadMapTiles(offlineManager: TileStore)
        fun deleteMapTiles(offlineManager: TileStore)
        /**
         * The result is nullable, so callers must handle a missing bounds value before passing it
         * to downloadMapTiles.
         */
        fun getMapBounds(): CoordinateBounds?
        fun isDownloading(): Boolean
    }
}
