// Stand-in for Mapbox common's AccuracyLevel (com.mapbox.common.location).
package com.mapbox.common.location

enum class AccuracyLevel { HIGHEST }
