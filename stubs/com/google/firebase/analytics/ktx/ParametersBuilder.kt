// Stand-in for Firebase Analytics' ParametersBuilder (com.google.firebase.analytics.ktx): builds the
// Bundle of an event's parameters.
package com.google.firebase.analytics.ktx

import android.os.Bundle

class ParametersBuilder {

    val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }

    fun param(key: String, value: Long) {
        bundle.putLong(key, value)
    }
}
