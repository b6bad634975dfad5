// Stand-in for Google Sign-In (play-services-auth): Google Play services is not on this host, so no
// Google account can sign in. The sign-in intent opens nothing, and its result is always a failure.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    /** The status code of a sign-in that could not complete. */
    const val SIGN_IN_FAILED = 12500

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    /** No account signs in here: the result of any sign-in intent is an [ApiException]. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> =
        Tasks.forException(ApiException(Status(SIGN_IN_FAILED, "Google Play services is not available")))
}

class GoogleSignInClient internal constructor(private val context: Context, val options: GoogleSignInOptions) {
    /** An intent for the Play services sign-in screen, which no activity on this host answers. */
    val signInIntent: Intent
        get() = Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms")

    /** Nobody is signed in, so signing out is done at once. */
    fun signOut(): Task<Void?> = Tasks.forResult(null)

    private companion object {
        const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}

class GoogleSignInAccount(val idToken: String?)

class GoogleSignInOptions private constructor(val idTokenClientId: String?, val email: Boolean) {

    class Builder(from: GoogleSignInOptions) {
        private var idTokenClientId = from.idTokenClientId
        private var email = from.email

        fun requestIdToken(serverClientId: String) = apply { idTokenClientId = serverClientId }

        fun requestEmail() = apply { email = true }

        fun build() = GoogleSignInOptions(idTokenClientId, email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null, false)
    }
}
