// Stand-in for Google Play services' LocationResult (com.google.android.gms.location): one location
// update.
package com.google.android.gms.location

import android.location.Location

class LocationResult(val lastLocation: Location?)
