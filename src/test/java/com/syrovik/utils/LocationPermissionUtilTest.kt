/*
 * Drives LocationPermissionUtil's flow on a Robolectric AppCompatActivity.
 * onEnableLocationPermission either reports at once or requests coarse and fine location, and the
 * answer then arrives through onRequestPermissionsResult or onActivityResult. A listener set in
 * setUp records each (isGranted, shouldAskAgain) pair in results. tearDown clears it because the
 * listener is held by LocationPermissionUtil itself and would otherwise carry over into the next
 * test.
 */
package com.syrovik.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPermissionUtilTest {

    private lateinit var activity: AppCompatActivity
    /**
     * Pairs of (isGranted, shouldAskAgain), in the order they were reported.
     */
    private val results = mutableListOf<Pair<Boolean, Boolean>>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LocationPermissionUtil.setLocationPermissionListener(object : LocationPermissionUtil.OnLocationPermissionListener {
            override fun onLocationPermissionResult(isGranted: Boolean, shouldAskAgain: Boolean) {
                results += isGranted to shouldAskAgain
            }
        })
    }

    @After
    fun tearDown() = LocationPermissionUtil.setLocationPermissionListener(null)

    /**
     * Grants both location permissions in the shadow application, so later permission checks see
     * them.
     */
    private fun grant() = shadowOf(activity.application).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

    @Test
    fun grantedIsReportedAtOnce() {
        grant()
        LocationPermissionUtil.onEnableLocationPermission(activity)

        assertEquals(listOf(true to false), results)
        // When the permission is already held, no request is made.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun withTheRationaleItAsksAgainAndReportsTheAnswer() {
        // Makes the system say a rationale should be shown for both permissions.
        listOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION).forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        LocationPermissionUtil.onEnableLocationPermission(activity)

        val request = shadowOf(activity).lastRequestedPermission
        // The request code must be passed back unchanged to onRequestPermissionsResult.
        assertEquals(1001, request.requestCode)
        assertArrayEquals(arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), request.requestedPermissions)
        // Nothing is reported until an answer comes back.
        assertEquals(emptyList<Pair<Boolean, Boolean>>(), results)

        LocationPermissionUtil.onRequestPermissionsResult(activity, 1001, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // Approximate location alone is not the location that hasLocationPermission needs
        LocationPermissionUtil.onRequestPermissionsResult(activity, 1001, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        // Both denied, and coarse granted with fine denied, each report (false, true), because the
        // rationale still shows.
        assertEquals(listOf(false to true, false to true), results)
    }

    @Test
    fun refusedWithoutRationaleThenGrantedInTheSettingsScreen() {
        LocationPermissionUtil.onEnableLocationPermission(activity)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(1001, request.requestCode)
        assertEquals(emptyList<Pair<Boolean, Boolean>>(), results)

        LocationPermissionUtil.onRequestPermissionsResult(activity, 1001, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // The permissions are granted as if outside the app, between the refusal and the return.
        grant()
        // The result code is RESULT_CANCELED, yet the outcome follows the permission actually
        // held.
        LocationPermissionUtil.onActivityResult(activity, 1002, Activity.RESULT_CANCELED, null)

        // A refusal without a rationale reports (false, false), and the later return reports
        // (true, false).
        assertEquals(listOf(false to false, true to false), results)
    }
}
