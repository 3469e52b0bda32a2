/*
 * Finds which trails have map regions stored for offline use and hands them to the view. The work
 * runs as a chain of coroutines. First all tile regions are listed, then each region's metadata is
 * fetched in parallel. Once every metadata result is in, the stored trails with those ids are
 * queried and shown on the main thread. Construction registers the presenter with its view.
 */
package com.syrovik.mvp.offline

import com.syrovik.components.models.trail2.Trail2
import com.mapbox.common.TileRegion
import com.mapbox.common.TileStore
import com.mapbox.maps.OfflineManager
import io.realm.Realm
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class OfflineTrailsPresenter(private val view: OfflineTrailsContract.OfflineTrailsView) : OfflineTrailsContract.OfflineTrailsPresenter {

    init {
        view.setPresenter(this)
    }

    override fun getOfflineTrails(offlineManager: OfflineManager) {
        GlobalScope.launch(Dispatchers.Main) {
            val offlineRegions = getOfflineRegions(offlineManager).await()

            // Each region's metadata holds the id of its trail.
            // After all metadata are retrieved, the matching trails are displayed
            val deferredTrailIds: List<CompletableDeferred<String>> = offlineRegions.map { tileRegion ->
                CompletableDeferred<String>().also { deferred ->
                    TileStore.create().getTileRegionMetadata(tileRegion.id) { expected ->
                        deferred.complete(expected.value.toString())
                    }
                }
            }

            // Suspends until every region's callback has completed its deferred; with no regions
            // the list is empty at once.
            val trailIds: List<String> = deferredTrailIds.awaitAll()

            // Ids with no matching stored trail are absent from the result, so the list can be
            // shorter than the region count.
            val trails = Realm.getDefaultInstance().where(Trail2::class.java)
                .`in`("id", trailIds.toTypedArray())
                .findAll()
                .toMutableList()

            view.showOfflineTrails(trails)
        }
    }

    private fun getOfflineRegions(offlineManager: OfflineManager) : CompletableDeferred<Array<TileRegion>> {
        val deferred= CompletableDeferred<Array<TileRegion>>()
        GlobalScope.launch {
            // Errors and null results complete with an empty array, so the caller sees no regions
            // rather than an exception.
            TileStore.create().getAllTileRegions { expected ->
                if (!expected.isError && expected.value != null) {
                    deferred.complete(expected.value!!.toTypedArray())
                } else {
                    deferred.complete(ArrayList<TileRegion>().toTypedArray())
                }
            }
        }
        return deferred
    }
}
