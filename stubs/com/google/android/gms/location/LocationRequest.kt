// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): keeps the
// options of a location request. The stand-in client reads interval and smallestDisplacement.
package com.google.android.gms.location

class LocationRequest private constructor() {

    /** Milliseconds between updates; one hour unless set. */
    var interval = 3_600_000L

    var fastestInterval = 0L

    var smallestDisplacement = 0f

    var maxWaitTime = 0L

    var priority = PRIORITY_HIGH_ACCURACY

    companion object {

        const val PRIORITY_HIGH_ACCURACY = 100

        fun create(): LocationRequest = LocationRequest()
    }
}
