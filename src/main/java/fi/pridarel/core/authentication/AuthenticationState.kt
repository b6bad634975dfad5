/*
 * Contract exposing current session details (tokens, an identifier, user role and login flag),
 * each read synchronously rather than as a stream.
 */
package fi.pridarel.core.authentication

import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.ovpauth.OVPAuthToken

interface AuthenticationState {
    fun getOVPAuthTokenSynchronous(): OVPAuthToken
    fun getShogunIdSynchronous(): String
    fun getFenravoTokenSynchronous(): FenravoToken
    fun getUserRoleSynchronous(): String
    fun getUserIsLoggedInSynchronous(): Boolean
}
