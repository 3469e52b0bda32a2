/*
 * Holds a parsed weather reply: a list of compact conditions plus the "main" readings block, both
 * set only by Gson through reflection.
 */
package com.syrovik.components.models.weather

import com.google.gson.annotations.SerializedName

class CurrentWeather {

    var weather: ArrayList<CompactWeather>? = null
        private set

    @SerializedName("main")
    var weatherDetails: WeatherDetails? = null
        private set
}
