// Stand-in for Mapbox bindgen's Value (com.mapbox.bindgen), as the app uses it: a string value.
package com.mapbox.bindgen

class Value(private val string: String) {
    /** The string it holds, as it was given. */
    override fun toString() = string
}
