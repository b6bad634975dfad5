package fi.pridarel.core.authentication

import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.ovpauth.OVPAuthToken

/**
 * Blocking accessors; shogunId and userRole may be null, tokens never are.
 */
interface AuthenticationState {
    fun getOVPAuthTokenSynchronous(): OVPAuthToken
    val shogunIdSynchronous: String?
    val fenravoTokenSynchronous: FenravoToken
    val userRoleSynchronous: String?
    val userIsLoggedInSynchronous: Boolean
}
