/*
 * Tests stringResFromApiResID's table from API response ids to message strings, and checks that
 * getLocationOnce delivers only the first location fix, fed by Robolectric's shadow
 * LocationManager.
 */
package com.syrovik.utils

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager

import androidx.test.core.app.ApplicationProvider

import com.mapbox.maps.MapView
import com.syrovik.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun stringResFromApiResIDMapsOneToEighteenAndTheRestToTheGenericMessage() {
        // The string at index i - 1 is the one expected for response id i.
        val mapped = listOf(
            R.string.api_exception_succeedadded, R.string.api_exception_invaliddatasubmitted,
            R.string.api_exception_notauthorizeduser, R.string.api_exception_alreadysubscribed,
            R.string.api_exception_imagetypeisnotcorrect, R.string.api_exception_imagesizeistoolarge,
            R.string.api_exception_userdoesnotregisteredcorrectly, R.string.api_exception_userdoesnotexists,
            R.string.api_exception_userdoesnotapproved, R.string.api_exception_useralreadyapproved,
            R.string.api_exception_useralreadyexists, R.string.api_exception_cannotchangeimage,
            R.string.api_exception_pleaseloginagain, R.string.api_exception_passwordhasnotchanged,
            R.string.api_exception_passwordhasnotreseted, R.string.api_exception_somethingwrongwithrefreshtoken,
            R.string.api_exception_kmlfiletypeisnotcorrect, R.string.api_exception_kmlfilesizeistoolarge
        )
        assertEquals(mapped, (1..18).map { stringResFromApiResID(it) })
        // Ids outside 1..18, including 0 and negative ones, give the generic message.
        for (other in listOf(-1, 0, 19)) assertEquals(R.string.api_exception_somethingwronghappened, stringResFromApiResID(other))
    }

    @Test
    fun getLocationOnceGivesTheFirstFixThenStopsObserving() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both location permissions are granted first so the location request can go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        MapView(app, null)
        val fixes = mutableListOf<com.mapbox.common.location.Location>()

        getLocationOnce { fixes += it }
        val locationManager = shadowOf(app.getSystemService(LocationManager::class.java))
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.1122; longitude = 44.7305 })
        // Idling the main looper delivers the simulated fix to the callback.
        ShadowLooper.idleMainLooper()
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.2; longitude = 44.8 })
        // A second fix is simulated after the first one was delivered.
        ShadowLooper.idleMainLooper()

        // Only the first fix reaches the callback; the second one arrives after observing has
        // stopped.
        assertEquals(listOf(40.1122 to 44.7305), fixes.map { it.latitude to it.longitude })
    }
}
