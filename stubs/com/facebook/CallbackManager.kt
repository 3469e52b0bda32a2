// Stand-in for the Facebook SDK's CallbackManager (com.facebook): the key under which a login
// callback is registered. The stand-in starts no activity, so no activity result is its own.
package com.facebook

import android.content.Intent

class CallbackManager private constructor() {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    object Factory {

        fun create(): CallbackManager = CallbackManager()
    }
}
