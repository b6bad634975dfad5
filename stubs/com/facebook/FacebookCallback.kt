// Stand-in for the Facebook Login SDK's callback types (com.facebook.android:facebook-login needs a
// registered Facebook app and the Facebook app or site, neither of which is here).
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

open class FacebookException(message: String?) : RuntimeException(message)

/** A Facebook access token; [token] is what a server checks. */
class AccessToken(val token: String)

/** Routes activity results to the callbacks registered with it. */
interface CallbackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = com.facebook.internal.CallbackManagerImpl()
    }
}
