// Stand-in for Mapbox common's Cancelable (com.mapbox.common).
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
