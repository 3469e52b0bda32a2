/*
 * Holds numeric readings whose snake_case names match the JSON keys directly, so Gson needs no
 * SerializedName annotations here.
 */
package com.syrovik.components.models.weather

class WeatherDetails {

    var temp: Double = 0.0
    var temp_min: Double = 0.0
    var temp_max: Double = 0.0

    var pressure: Double = 0.0
    var sea_level: Double = 0.0
    var grnd_level: Double = 0.0

    var humidity: Int = 0

}
