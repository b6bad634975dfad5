/*
 * Fixed AuthenticationState built from the values given to its constructor; each synchronous
 * getter returns its stored value unchanged, and the user counts as logged in exactly when
 * shogunId contains a non-whitespace character.
 */
package fi.pridarel.core.player.config

import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.ovpauth.OVPAuthToken

class SimpleAuthenticationState(
    val shogunId: String,
    val userRole: String,
    val fenravoToken: FenravoToken,
    val ovpAuthToken: OVPAuthToken
) : AuthenticationState {
    override fun getUserIsLoggedInSynchronous(): Boolean {
        return shogunId.isNotBlank()
    }

    override fun getOVPAuthTokenSynchronous(): OVPAuthToken {
        return ovpAuthToken
    }

    override fun getFenravoTokenSynchronous(): FenravoToken {
        return fenravoToken
    }

    override fun getShogunIdSynchronous(): String {
        return shogunId
    }

    override fun getUserRoleSynchronous(): String {
        return userRole
    }
}
