/*
 * Backs the trail detail screen. It loads a Trail2 from Realm by id, then fetches current weather,
 * the trail path and reviews in GlobalScope coroutines, and hands each result to the view on the
 * main thread. The path fills two shared fields, the download geometry and the map bounds, which
 * tile downloading and getMapBounds read later. getTrailFromRealm must therefore run before the
 * tile methods, whose trail!! calls need a loaded trail. Each downloaded Mapbox tile region is
 * tagged with the trail id as metadata, and the availability, delete and cancel paths find this
 * trail's regions by comparing that metadata with the id.
 */
package com.syrovik.mvp.traildetail

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.syrovik.AppConstants
import com.syrovik.api.ApiService2
import com.syrovik.api.WeatherApiService
import com.syrovik.components.models.ApiResponse
import com.syrovik.components.models.ReviewsWrapper
import com.syrovik.components.models.trail2.Trail2
import com.syrovik.utils.DataManager
import com.syrovik.utils.await
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.Cancelable
import com.mapbox.common.NetworkRestriction
import com.mapbox.common.TileRegion
import com.mapbox.common.TileRegionError
import com.mapbox.common.TileRegionLoadOptions
import com.mapbox.common.TileRegionLoadProgress
import com.mapbox.common.TileStore
import com.mapbox.common.TileStoreObserver
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.MultiPoint
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.TilesetDescriptorOptions
import com.orhanobut.hawk.Hawk
import io.realm.Realm
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registers itself with the view on construction. The activity is only used to reach its
 * offlineManager once the path arrives.
 */
class TrailDetailPresenter(
    private val view: TrailDetailContract.TrailDetailView,
    private val activity: TrailDetailActivity
) : TrailDetailContract.TrailDetailPresenter {

    /**
     * Set only by getTrailFromRealm. It is null until then, or when no row has the requested id.
     */
    private var trail: Trail2? = null
    /**
     * Default Realm instance held for the presenter's whole life. The Trail2 read from it is a
     * managed object tied to this instance.
     */
    private val realm = Realm.getDefaultInstance()

    init {
        view.setPresenter(this)
    }

    override fun getMapBounds(): CoordinateBounds? {
        return bounds
    }

    override fun getTrailFromRealm(trailID: String?) {
        // findFirst gives null when no Trail2 has this id. The view still receives the null, while
        // getPath and getWeather then do nothing.
        trail = realm.where(Trail2::class.java).equalTo("id",trailID).findFirst()
        view.onUpdateUI(trail)
        getPath(trail)
        getWeather(trail)
    }
    private fun getWeather(trail: Trail2?){
        val lat = trail?.latitudeStart ?: 0.0
        val lng = trail?.longitudeStart ?: 0.0
        trail?.let {
            GlobalScope.launch(Dispatchers.Default) {
                val currentWeather = try {
                    // Weather is requested when both start coordinates are set, west, east, north
                    // or south. A missing coordinate is 0.0 (the model's default too) and skips it.
                    if (lat != 0.0 && lng != 0.0) {
                        // The scale comes from the Hawk setting and defaults to Celsius. Any other
                        // stored value selects the Fahrenheit endpoint.
                        if (Hawk.get<String>(AppConstants.HAWK_TEMPRATURE_SCALE,AppConstants.temprature_celcius) == AppConstants.temprature_celcius){
                            WeatherApiService.createService().getCurrentWeather(lat,lng).await()
                        } else {
                            WeatherApiService.createService().getCurrentWeatherFahrenheit(lat,lng).await()
                        }
                    } else{
                        null
                    }
                } catch (e: Exception){
                    // A failed request is only logged. Its null result means the view gets no
                    // weather call.
                    e.printStackTrace()
                    null
                }

                currentWeather?.let {
                    withContext(Dispatchers.Main){
                        view.showWeather(it)
                    }
                }
            }
        }

    }

    /**
     * Handle of the most recent loadTileRegion call. It stays set after that load ends or is
     * cancelled.
     */
    private var downloadingProgress: Cancelable? = null
    /**
     * Turns the callback-style getAllTileRegions into a deferred. An error or a null list
     * completes it with an empty array, so callers see no regions rather than a failure.
     */
    private fun getOfflineRegions(offlineManager: TileStore): CompletableDeferred<Array<TileRegion>> {
        val deferred = CompletableDeferred<Array<TileRegion>>()
        GlobalScope.launch {
            offlineManager.getAllTileRegions { result ->
                if(result.isError || result.value == null) {
                    deferred.complete(ArrayList<TileRegion>().toTypedArray())
                } else {
                    deferred.complete(result.value?.toTypedArray()!!)
                }
            }
        }
        return deferred
    }

    /**
     * Reads each region's metadata through its own TileStore.create() and waits for all lookups.
     * The answer is true when any metadata's string form equals the trail id, which
     * downloadMapTiles stores as metadata. A failed lookup turns into the text null.
     */
    override suspend fun isTilesAvailable(offlineManager: TileStore): Boolean {
        return GlobalScope.async(Dispatchers.Main){
            val regionArray = getOfflineRegions(offlineManager).await()
            val mapData = regionArray
                .map {
                    CompletableDeferred<String>().also {  deferred ->
                        val tileStore = TileStore.create()
                        tileStore.getTileRegionMetadata(it.id) {result ->
                            deferred.complete("${result.value}")
                        }
                    }
                }
                .awaitAll()
            mapData.any {
                it == trail?.id
            }
        }.await()
    }

    override fun checkIfTilesAreAvailableOffline(offlineManager: TileStore) {
        GlobalScope.launch(Dispatchers.Main){
            // isTilesAvailable suspends here, so the view gets the answer on the main thread once
            // every metadata lookup has finished.
            view.updateOfflineAvailability(isTilesAvailable(offlineManager))
        }
    }

    override fun cancelDownloadMapTiles(offlineManager: TileStore) {
        // Does nothing when no download was ever started.
        downloadingProgress?.cancel()
        // A cancelled load can leave the region with the tiles it has so far; it is removed.
        if (downloadingProgress != null){
            deleteMapTiles(offlineManager)
        }
    }


    /**
     * Matches regions to the trail the same way isTilesAvailable does and removes every match.
     * Each removal reports its own success or failure to the view through the main looper, so
     * several matching regions mean several view calls.
     */
    override fun deleteMapTiles(offlineManager: TileStore) {
        GlobalScope.launch(Dispatchers.Main) {
            val regionArray = getOfflineRegions(offlineManager).await()
            // Pairs of (region metadata, region id)
            val mapData = regionArray
                .map {
                    CompletableDeferred<Pair<String, String>>().also {  deferred ->
                        val tileStore = TileStore.create()
                        tileStore.getTileRegionMetadata(it.id) { result ->
                            deferred.complete(Pair("${result.value}", it.id))
                        }
                    }
                }
                .awaitAll()

            mapData.forEach {
                if (trail!!.id == it.first) {
                    offlineManager.removeTileRegion(it.second) {
                        Handler(Looper.getMainLooper()).post {
                            if (it.isError) {
                                view.failedToDeleteOfflineRegion()
                            } else {
                                view.offlineRegionDeleted()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both fields are set by getPath from the trail's points and stay null until the path has
     * arrived.
     */
    private var downloadGeometry: MultiPoint? = null
    private var bounds: CoordinateBounds? = null

    override fun downloadMapTiles(
        offlineManager: TileStore,
        mapStyle: String,
        bounds: CoordinateBounds,
        density: Float,
        zoomLevel: Int
    ) {
        // The zoom range spans four levels below the requested one, floored at 0. For example,
        // zoomLevel 14 gives 10..14 and zoomLevel 2 gives 0..2.
        val tilesetDescriptorOptions = TilesetDescriptorOptions.Builder()
            .styleURI(mapStyle)
            .minZoom((zoomLevel - 4).coerceAtLeast(0).toByte())
            .maxZoom(zoomLevel.toByte())
            .build()

        // The region covers the MultiPoint of path points built by getPath. The trail id is both
        // the region id and the metadata that the availability and delete lookups compare against.
        // Expired tiles are not accepted, and no network restriction applies.
        val offlineTilesOptions = TileRegionLoadOptions.Builder()
            .geometry(downloadGeometry)
            .descriptors(listOf(OfflineManager().createTilesetDescriptor(tilesetDescriptorOptions)))
            .metadata(Value(trail!!.id!!))
            .acceptExpired(false)
            .networkRestriction(NetworkRestriction.NONE)
            .build()
        view.showDownloadStarted()
        offlineManager.addObserver(object : TileStoreObserver {
            // The percentage is completed over required resources times 100; for example, 150 of
            // 600 gives 25.0. The region id is not checked, so progress of any region loading in
            // this store reaches the view while the observer is attached.
            override fun onRegionLoadProgress(id: String, progress: TileRegionLoadProgress) {
                // Обработка прогресса загрузки
                val percentDownloaded = if (progress.requiredResourceCount >= 0) (
                        progress.completedResourceCount
                        * 100.0
                        / progress.requiredResourceCount
                        )
                else {
                    0.0
                }
                // Exactly 100.0 reports completion instead of progress. Progress itself is only
                // shown once the required count is above zero.
                if (percentDownloaded == 100.0) {
                    Log.d("downloadMapTiles", "Region downloaded successfully.")
                    Handler(Looper.getMainLooper()).post {
                        view.showDownloadCompleted()
                    }
                } else {
                    if (progress.requiredResourceCount > 0) {
                        Handler(Looper.getMainLooper()).post {
                            view.showDownloadProgress(percentDownloaded)
                        }
                        Log.d("downloadMapTiles", "$percentDownloaded% downloaded")
                    }
                }
            }

            override fun onRegionMetadataChanged(id: String, value: Value) {

            }

            override fun onRegionGeometryChanged(id: String, geometry: Geometry) {

            }

            override fun onRegionRemoved(id: String) {

            }

            override fun onRegionLoadFinished(id: String, region: Expected<TileRegionError, TileRegion>) {
                // Completion is shown when the load gives a region, the error when it fails. The
                // observer is done with this load, so it leaves the store.
                offlineManager.removeObserver(this)
                Handler(Looper.getMainLooper()).post {
                    if (region.isError) view.showDownloadError(region.error!!) else view.showDownloadCompleted()
                }
            }
        })

        // The completion callback is empty because the observer above reports the result. The
        // returned Cancelable is kept for cancelDownloadMapTiles.
        downloadingProgress = offlineManager.loadTileRegion(
            trail!!.id!!,
            offlineTilesOptions
        ) {
        }
    }

    override fun getPath(trail: Trail2?) {
        if (trail == null) return
        // The callback's points become the download geometry and the bounds, which start at the
        // first point and grow over the rest. For example, lng, lat points (10, 20) and (12, 18)
        // give bounds 10..12 by 18..20. The path must hold at least one point, since first()
        // throws on an empty list.
        DataManager.fetchTrailPath(trail.id!!){
            GlobalScope.launch(Dispatchers.Main){
                val points = it.map { it.toPoint() }
                downloadGeometry = MultiPoint.fromLngLats(points)
                var bounds = CoordinateBounds.singleton(points.first())
                points.forEach {
                    bounds = bounds.extend(it)
                }
                this@TrailDetailPresenter.bounds = bounds
                // The switch turned back any tile state set before the bounds were known; set it again.
                checkIfTilesAreAvailableOffline(activity.offlineManager)
                // The map and the elevation profile each receive their own ArrayList copy of the
                // point list.
                view.updateMap(ArrayList(it), bounds)
                view.updateElevationProfile(ArrayList(it))
            }
        }
    }

    /**
     * A non-null reviews list, empty or not, goes to trailReviewsLoaded. No list but a successful
     * response means noTrailReviews. A null or unsuccessful response, or any exception, means
     * failedToLoadTrailReviews. The request runs on Default and every view call switches to Main.
     */
    override fun loadTrailReviews(trailID: String) {
        GlobalScope.launch(Dispatchers.Default){
            try {
                val reviews: ApiResponse<ReviewsWrapper>? = ApiService2.createService().getTrailReviews(trailID).await()
                val reviewsWrapper = reviews?.data
                if (reviewsWrapper?.reviews != null){
                    withContext(Dispatchers.Main){
                        view.trailReviewsLoaded(reviewsWrapper.reviews!!)
                    }
                } else {
                    if(reviews?.successful == true){
                        withContext(Dispatchers.Main){
                            view.noTrailReviews()
                        }
                    } else {
                        withContext(Dispatchers.Main){
                            view.failedToLoadTrailReviews()
                        }
                    }

                }
            } catch (e:Exception){
                e.printStackTrace()
                withContext(Dispatchers.Main){
                    view.failedToLoadTrailReviews()
                }
            }
        }
    }

    override fun isDownloading(): Boolean {
        return false
    }
}
