// Stand-in for Google Play services' LocationServices (com.google.android.gms.location): a device
// service that is not here; its client hands on to the platform's LocationManager.
package com.google.android.gms.location

import android.content.Context

object LocationServices {

    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)
}
