// Stand-in for the Facebook SDK's LoginManager (com.facebook.login): a sign-in service that cannot be
// reached here. A login reports to the registered callbacks: onCancel (not signed in) unless a
// test's own call has set a signed-in account with setSignedInAccount, then onSuccess with its token.
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback

class LoginManager private constructor() {

    private val callbacks = LinkedHashMap<CallbackManager?, FacebookCallback<LoginResult>>()

    private var signedInAccount: AccessToken? = null

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    fun unregisterCallback(callbackManager: CallbackManager?) {
        callbacks.remove(callbackManager)
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        val account = signedInAccount
        for (callback in callbacks.values.toList()) {
            if (account == null) callback.onCancel() else callback.onSuccess(LoginResult(account))
        }
    }

    /** For tests only: sets the account a login signs in with, or clears it with null. */
    fun setSignedInAccount(accessToken: AccessToken?) {
        signedInAccount = accessToken
    }

    companion object {

        private val instance = LoginManager()

        fun getInstance(): LoginManager = instance
    }
}
