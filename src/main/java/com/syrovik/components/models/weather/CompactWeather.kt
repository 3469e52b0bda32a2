/*
 * Holds a weather description and icon, both null until set.
 */
package com.syrovik.components.models.weather

class CompactWeather {

    var description: String? = null
    var icon: String? = null

}
