/*
 * Holds a pluggable AuthenticationHelper and forwards reauthentication requests to it. configure
 * must run first, because reAuthenticate throws a RuntimeException at call time, not inside the
 * Single, while no helper is set.
 */
package fi.pridarel.core.authentication

import fi.pridarel.core.authentication.data.ReAuthenticationResult

import io.reactivex.Single

class ReAuthenticationProvider {
    private var authenticationHelper: AuthenticationHelper? = null

    fun reAuthenticate(reauthenticationOptions: ReauthenticationOptions): Single<ReAuthenticationResult> =
            authenticationHelper?.getValidSessions(reauthenticationOptions) ?: throw RuntimeException("AuthenticationHelper not configured")

    /**
     * Replaces any earlier helper, so the latest call wins.
     */
    fun configure(authenticationHelper: AuthenticationHelper) {
        this.authenticationHelper = authenticationHelper
    }
}
