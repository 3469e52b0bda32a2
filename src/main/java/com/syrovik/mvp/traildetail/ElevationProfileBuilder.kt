/*
 * Turns a trail's coordinate list into chart entries and summary figures in a single pass, then
 * hands them to renderElevationProfile on the main dispatcher. Each point updates the running min
 * and max altitude, path distance, total climb and descent, and a signed counter that decides
 * whether the point is plotted.
 */
package com.syrovik.mvp.traildetail

import com.github.mikephil.charting.data.Entry
import com.syrovik.utils.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * The list must be non-empty, because first() throws on an empty list.
 */
internal suspend fun TrailDetailActivity.buildElevationProfile(coordinates: ArrayList<LatLng>) {
    val entries = ArrayList<Entry>()

    var lastPosition: LatLng? = coordinates.first()
    var lastAltitude = 0.0
    var minElevation = 0.0
    var maxElevation = 0.0

    var gain = 0.0
    var loss = 0.0

    var distance = 0.0

    var optimizationSkip = 1.0

    coordinates.forEachIndexed { index, position ->
        if (position.altitude.toFloat() < minElevation || minElevation == 0.0) {
            minElevation = position.altitude
        }

        if (position.altitude.toFloat() > maxElevation) {
            maxElevation = position.altitude
        }

        lastPosition?.let { last ->
            val d = last.distanceTo(position)
            if (!d.isNaN()) {
                distance = distance.plus(d)
            }
        }

        // The first point is skipped because lastAltitude still holds 0.0, which would count the
        // whole starting altitude as gain.
        if (index > 0) {
            if (position.altitude > lastAltitude) {
                gain = gain.plus((position.altitude - lastAltitude))
            }

            if (position.altitude < lastAltitude) {
                loss = loss.plus((lastAltitude - position.altitude))
            }
        }

        // Only add a chart entry once the accumulated altitude change reaches one unit
        optimizationSkip += lastAltitude.minus(position.altitude)

        // With a first altitude of 500 the counter becomes 1 - 500 = -499, so that point is
        // plotted. From 0 after that, altitudes 500.4, 500.9 and 501.2 give -0.4, -0.9 and -1.2,
        // so only 501.2 is plotted.
        if (abs(optimizationSkip) >= 1.0) {
            entries.add(Entry(distance.toFloat(), position.altitude.toFloat(),
                    position.altitude))

            optimizationSkip = 0.0
        }

        lastPosition = position
        lastAltitude = position.altitude
    }

    // The main dispatcher is needed because renderElevationProfile changes views.
    withContext(Dispatchers.Main) {
        renderElevationProfile(
                entries, minElevation, maxElevation, distance, gain, loss
        )
    }
}
