// Stand-in for Google Play services' LocationCallback (com.google.android.gms.location): receives
// the location updates of a request.
package com.google.android.gms.location

abstract class LocationCallback {

    open fun onLocationResult(locationResult: LocationResult) {
    }
}
