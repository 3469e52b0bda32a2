// Stand-in for Mapbox common's TileStore (com.mapbox.common): one store per process that keeps the
// tile regions loaded into it (id, geometry, descriptors, metadata). Nothing is downloaded: a load
// counts the Web Mercator tiles that its descriptors' zoom range needs over the geometry's bounds,
// reports them as progress and records the region. Every callback runs on the main looper.
package com.mapbox.common

import android.os.Handler
import android.os.Looper
import com.mapbox.bindgen.Expected
import com.mapbox.geojson.CoordinateContainer
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.GeometryCollection
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * Regions live only in memory, so they are gone when the process ends, whereas Mapbox's TileStore
 * keeps them on disk; a load under an id already held just replaces its record.
 */
class TileStore private constructor() {

    private class Record(val region: TileRegion, val options: TileRegionLoadOptions)

    private val main = Handler(Looper.getMainLooper())
    // Read and written on the main looper only.
    private val regions = LinkedHashMap<String, Record>()
    private val observers = mutableListOf<TileStoreObserver>()

    fun addObserver(observer: TileStoreObserver) {
        main.post { observers.add(observer) }
    }

    fun removeObserver(observer: TileStoreObserver) {
        main.post { observers.remove(observer) }
    }

    /** The load finishes on a later turn of the main looper; cancelling it before then stops it. */
    fun loadTileRegion(id: String, loadOptions: TileRegionLoadOptions, callback: TileRegionCallback): Cancelable {
        var cancelled = false
        fun finish(result: Expected<TileRegionError, TileRegion>) {
            observers.toList().forEach { it.onRegionLoadFinished(id, result) }
            callback.run(result)
        }
        fun progress(completed: Long, required: Long) =
            observers.toList().forEach { it.onRegionLoadProgress(id, TileRegionLoadProgress(completed, required)) }

        main.post {
            val geometry = loadOptions.geometry
            when {
                // A cancelled load reports an error with a message only; Mapbox's TileRegionError
                // also carries a type, Canceled for this case.
                cancelled -> finish(Expected(TileRegionError("Load of region '$id' was cancelled"), null))
                geometry == null -> finish(Expected(TileRegionError("Region '$id' has no geometry"), null))
                else -> {
                    val required = tileCount(geometry, loadOptions.descriptors)
                    progress(0, required)
                    main.post {
                        if (cancelled) {
                            finish(Expected(TileRegionError("Load of region '$id' was cancelled"), null))
                        } else {
                            progress(required, required)
                            val region = TileRegion(id)
                            regions[id] = Record(region, loadOptions)
                            finish(Expected(null, region))
                        }
                    }
                }
            }
        }
        return Cancelable { main.post { cancelled = true } }
    }

    fun getAllTileRegions(callback: TileRegionsCallback) {
        main.post { callback.run(Expected(null, regions.values.map { it.region })) }
    }

    fun getTileRegionMetadata(id: String, callback: TileRegionMetadataCallback) {
        main.post {
            val metadata = regions[id]?.options?.metadata
            callback.run(
                if (metadata == null) Expected(TileRegionError("Region '$id' not found or has no metadata"), null)
                else Expected(null, metadata)
            )
        }
    }

    fun removeTileRegion(id: String, callback: TileRegionCallback) {
        main.post {
            val removed = regions.remove(id)
            if (removed == null) {
                callback.run(Expected(TileRegionError("Region '$id' not found"), null))
            } else {
                callback.run(Expected(null, removed.region))
                observers.toList().forEach { it.onRegionRemoved(id) }
            }
        }
    }

    /** The tiles covering the geometry's bounding box at every zoom of every descriptor. */
    private fun tileCount(geometry: Geometry, descriptors: List<TilesetDescriptor>): Long {
        val points = points(geometry)
        if (points.isEmpty()) return 0
        val west = points.minOf { it.longitude() }
        val east = points.maxOf { it.longitude() }
        val south = points.minOf { it.latitude() }
        val north = points.maxOf { it.latitude() }
        var count = 0L
        for (descriptor in descriptors) {
            for (zoom in descriptor.minZoom..descriptor.maxZoom) {
                val tiles = 1L shl zoom
                fun tile(unit: Double) = floor(unit * tiles).toLong().coerceIn(0, tiles - 1)
                val columns = tile((east + 180) / 360) - tile((west + 180) / 360) + 1
                val rows = tile(mercatorY(south)) - tile(mercatorY(north)) + 1
                count += columns * rows
            }
        }
        return count
    }

    private fun mercatorY(latitude: Double): Double {
        val phi = latitude.coerceIn(-85.05112878, 85.05112878) * PI / 180
        return (1 - ln(tan(PI / 4 + phi / 2)) / PI) / 2
    }

    private fun points(geometry: Geometry): List<Point> = when (geometry) {
        is Point -> listOf(geometry)
        is GeometryCollection -> geometry.geometries().flatMap { points(it) }
        is CoordinateContainer<*> -> flatten(geometry.coordinates())
        else -> emptyList()
    }

    private fun flatten(coordinates: Any?): List<Point> = when (coordinates) {
        is Point -> listOf(coordinates)
        is List<*> -> coordinates.flatMap { flatten(it) }
        else -> emptyList()
    }

    companion object {
        private val store by lazy { TileStore() }

        @JvmStatic
        fun create(): TileStore = store
    }
}
