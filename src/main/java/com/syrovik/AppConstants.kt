/*
 * Collects app-wide constants in one object: request codes, API and cache base addresses, keys for
 * values kept in Hawk storage, unit and temperature option values, keys for accommodation, guide
 * and trail ids, and shared-element transition names.
 */
package com.syrovik

object AppConstants {
    const val LOCATION_REQUEST_CODE = 1001
    const val APP_SETTINGS_REQUEST_CODE = 1002

    /**
     * ApiService2.createService passes BASE_URL to Retrofit unless the syrovik.api.url system
     * property is set. Retrofit needs a base URL ending in a slash, as both of these do.
     */
    const val BASE_URL = "https://trails-service.example/api/mobile/"
    const val BASE_URL2 = "https://staging-trails.example/api/mobile/"

    const val FIREBASE_BASE_URL = "https://cache-store.example/"

    /**
     * ApiService2 reads and writes the access and refresh tokens under these two keys, and its
     * refreshToken overwrites both after a successful refresh.
     */
    const val HAWK_ACCESS_TOKEN = "HAWK_ACCESS_TOKEN"
    const val HAWK_REFRESH_TOKEN = "HAWK_REFRESH_TOKEN"
    const val HAWK_USER = "HAWK_USER"
    val temprature_farenheit = "farenheit"
    val temprature_celcius = "celcius"
    val unit_metric = "metric"
    val unit_imperial = "imperial"
    val HAWK_TEMPRATURE_SCALE = "HAWK_TEMPRATURE_SCALE"
    val HAWK_UNITS = "HAWK_UNITS"
    val IS_FACEBOOK_USER = "IS_FACEBOOK_USER"

    const val ACCOMMODATION_ID_KEY = "accommodation_id_key"
    const val GUIDE_ID_KEY = "guide_id_key"
    const val TRAIL_ID_KEY = "trail_id_key"
    const val USER_TRAIL_ID_KEY = "user_trail_id_key"

    const val ACCOMMODATION_IMAGE_TRANSITION_NAME = "accommodationImage"
    const val ACCOMMODATION_PRICE_TRANSITION_NAME = "accommodationPriceText"

    const val TRAIL_IMAGE_TRANSITION_NAME = "trailImage"
    const val TRAIL_RATING_TRANSITION_NAME = "trailRating"
}
