/*
 * Contract for fetching valid sessions as a one-shot asynchronous result, chosen by a
 * reauthentication option.
 */
package fi.pridarel.core.authentication

import fi.pridarel.core.authentication.data.ReAuthenticationResult

import io.reactivex.Single

interface AuthenticationHelper {

    fun getValidSessions(reauthenticationOptions: ReauthenticationOptions): Single<ReAuthenticationResult>
}
