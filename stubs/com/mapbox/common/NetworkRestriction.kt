// Stand-in for Mapbox common's NetworkRestriction (com.mapbox.common).
package com.mapbox.common

enum class NetworkRestriction { NONE }
