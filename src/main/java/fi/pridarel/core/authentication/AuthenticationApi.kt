package fi.pridarel.core.authentication

import fi.pridarel.core.authentication.data.AuthenticationResult
import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.authentication.data.IdentifyResultWrapper
import io.reactivex.Single

/**
 * getIdentifyResult is given a GatlingToken, while refreshFenravoToken takes a plain string.
 */
interface AuthenticationApi {
    fun getIdentifyResult(fenravoToken: GatlingToken, state: AuthenticationState): Single<IdentifyResultWrapper>
    fun refreshFenravoToken(fenravoToken: String): Single<AuthenticationResult>
}
