// Stand-in for Firebase Analytics' FirebaseAnalytics (com.google.firebase.analytics), a Google
// service that cannot be reached here: needs no setup, keeps each logged event (name and
// parameters) in memory and writes it to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.Collections

class FirebaseAnalytics private constructor() {

    /** The events logged so far, oldest first (events may be logged from several threads). */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }

    object Event {
        const val SCREEN_VIEW = "screen_view"
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
    }

    companion object {

        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
