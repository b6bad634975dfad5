// Stand-in for Facebook Login's LoginManager (see com/facebook/FacebookCallback.kt). No Facebook app
// or site is reachable here, so a login attempt ends at once in onError; log-out forgets the token.
package com.facebook.login

import android.app.Activity
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {

    private var callback: FacebookCallback<LoginResult>? = null

    /** The token of the logged-in user; none here, as no login completes. */
    var currentAccessToken: AccessToken? = null
        private set

    fun registerCallback(callbackManager: CallbackManager?, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>) {
        callback?.onError(FacebookException("Facebook Login is not available (asked for $permissions)"))
    }

    fun logOut() {
        currentAccessToken = null
    }

    companion object {
        private val shared by lazy { LoginManager() }

        @JvmStatic
        fun getInstance(): LoginManager = shared
    }
}
