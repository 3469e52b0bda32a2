// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (com.google.firebase.crashlytics), a Google
// service that cannot be reached here: needs no setup and writes each recorded exception to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "recordException", throwable)
    }

    companion object {

        private val instance = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = instance
    }
}
