/*
 * Answers every re-authentication request at once with an EMPTY status and a false flag, whatever
 * the options.
 */
package fi.hs.android.video

import fi.pridarel.core.authentication.AuthenticationHelper
import fi.pridarel.core.authentication.ReauthenticationOptions
import fi.pridarel.core.authentication.data.AuthenticationStatus
import fi.pridarel.core.authentication.data.ReAuthenticationResult

import io.reactivex.Single

internal class ReAuthenticationHelper : AuthenticationHelper {

    override fun getValidSessions(reauthenticationOptions: ReauthenticationOptions): Single<ReAuthenticationResult> {
        // Single.just emits this ready-made value to each subscriber without doing any work on
        // subscribe.
        return Single.just(ReAuthenticationResult(AuthenticationStatus.EMPTY, false))
    }
}
