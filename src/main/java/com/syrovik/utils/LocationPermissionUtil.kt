package com.syrovik.utils

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.syrovik.AppConstants

/**
 * One shared listener for the whole app. Setting a new one replaces the old, and null silences
 * every callback below.
 */
object LocationPermissionUtil {

    private var locationPermissionListener: OnLocationPermissionListener? = null

    fun setLocationPermissionListener(listener: OnLocationPermissionListener?) {
        locationPermissionListener = listener
    }

    fun getLocationPermissionListener(): OnLocationPermissionListener? {
        return locationPermissionListener
    }

    /**
     * Reports (true, false) with no prompt when already granted, and otherwise prompts. The rationale
     * flag is false both before the first request and after a refusal for good; in the latter case
     * the system answers at once, and onRequestPermissionsResult reports (false, false).
     */
    fun onEnableLocationPermission(activity: AppCompatActivity) {
        if (hasLocationPermission(activity)) {
            locationPermissionListener?.onLocationPermissionResult(true, false)
        } else {
            // Request code 1001 must match the check in onRequestPermissionsResult, where the
            // user's answer is delivered.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ),
                AppConstants.LOCATION_REQUEST_CODE
            )
        }
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    fun hasLocationPermission(activity: AppCompatActivity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldAskAgain(activity: AppCompatActivity): Boolean {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION) &&
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun onRequestPermissionsResult(activity: AppCompatActivity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == AppConstants.LOCATION_REQUEST_CODE) {
            // Granted only when every requested permission is, as hasLocationPermission needs; an
            // empty grantResults array counts as not granted. shouldAskAgain is read after the user
            // has answered.
            locationPermissionListener?.onLocationPermissionResult(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }, shouldAskAgain(activity))
        }
    }

    fun onActivityResult(activity: AppCompatActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // On return from the screen opened with 1002, the whole permission check runs again;
        // resultCode and data are ignored.
        if (requestCode == AppConstants.APP_SETTINGS_REQUEST_CODE) {
            onEnableLocationPermission(activity)
        }
    }

    interface OnLocationPermissionListener {
        fun onLocationPermissionResult(isGranted: Boolean, shouldAskAgain: Boolean)
    }
}
