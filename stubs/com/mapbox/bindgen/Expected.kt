// Stand-in for Mapbox bindgen's Expected (com.mapbox.bindgen): either an error or a value.
package com.mapbox.bindgen

class Expected<E, V> internal constructor(val error: E?, val value: V?) {
    val isError: Boolean get() = error != null
    val isValue: Boolean get() = error == null
}
