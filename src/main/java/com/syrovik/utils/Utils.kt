/*
 * Top-level helpers that map numeric API response ids to string resources, fetch a single device
 * location through the Mapbox location service, and convert kilometres to miles and metres to
 * feet. The location helper answers through a callback, and only after the provider reports a fix.
 */
package com.syrovik.utils

import android.util.Log

import com.syrovik.R
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.DeviceLocationProvider
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.LocationObserver
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.LocationService
import com.mapbox.common.location.LocationServiceFactory

/**
 * Ids 1 to 18 each map to their own message; any other id, including 0 or a negative one, falls to
 * the generic message. For example, 13 gives the "please login again" string.
 */
fun stringResFromApiResID(responseId: Int): Int {
    return when (responseId) {
        1 -> R.string.api_exception_succeedadded
        2 -> R.string.api_exception_invaliddatasubmitted
        3 -> R.string.api_exception_notauthorizeduser
        4 -> R.string.api_exception_alreadysubscribed
        5 -> R.string.api_exception_imagetypeisnotcorrect
        6 -> R.string.api_exception_imagesizeistoolarge
        7 -> R.string.api_exception_userdoesnotregisteredcorrectly
        8 -> R.string.api_exception_userdoesnotexists
        9 -> R.string.api_exception_userdoesnotapproved
        10 -> R.string.api_exception_useralreadyapproved
        11 -> R.string.api_exception_useralreadyexists
        12 -> R.string.api_exception_cannotchangeimage
        13 -> R.string.api_exception_pleaseloginagain
        14 -> R.string.api_exception_passwordhasnotchanged
        15 -> R.string.api_exception_passwordhasnotreseted
        16 -> R.string.api_exception_somethingwrongwithrefreshtoken
        17 -> R.string.api_exception_kmlfiletypeisnotcorrect
        18 -> R.string.api_exception_kmlfilesizeistoolarge
        else -> R.string.api_exception_somethingwronghappened
    }
}

// Delivers the first location update to the callback, then stops observing
fun getLocationOnce(callback: (com.mapbox.common.location.Location) -> Unit) {
    val locationService: LocationService = LocationServiceFactory.getOrCreate()

    // Kept outside the observer so the observer can reach the provider and detach itself after the
    // first update.
    var locationProvider: DeviceLocationProvider? = null
    // Zero intervals and zero displacement at highest accuracy let the provider report as soon as
    // it has a fix.
    val request = LocationProviderRequest.Builder()
        .interval(
            IntervalSettings.Builder()
                .interval(0)
                .minimumInterval(0)
                .maximumInterval(0)
                .build()
        )
        .displacement(0f)
        .accuracy(AccuracyLevel.HIGHEST)
        .build()
    val result =
        locationService.getDeviceLocationProvider(request)

    // When no provider is available, only a log line is written and the callback is never called.
    if (result.isValue) {
        locationProvider = result.value!!
        val locationObserver = object : LocationObserver {
            override fun onLocationUpdateReceived(locations: MutableList<com.mapbox.common.location.Location>) {
                Log.e("getLocationOnce", "Location update received: $locations")
                // Only the first location of the batch is passed on; the rest are dropped.
                callback(locations.first())
                (locationProvider as DeviceLocationProvider).removeLocationObserver(this)
            }
        }
        (locationProvider as DeviceLocationProvider).addLocationObserver(locationObserver)

    } else {
        Log.e("getLocationOnce", "Failed to get device location provider")
    }
}

/**
 * For example, 10 km times 0.62137 gives 6.2137 miles.
 */
fun convertMetricToImperial(km: Double): Double {
    val mile = 0.62137

    return km * mile
}

/**
 * For example, 100 m times 3.2808399 gives 328.08399 ft.
 */
fun convertMetricToImperialFoot(meter: Double): Double {
    val ft = 3.2808399

    return meter * ft
}
