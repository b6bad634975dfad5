/*
 * Snapshot of a session where both tokens are required and name, identifier and email default to
 * null; EMPTY pairs each token type's empty token with no profile data.
 */
package fi.pridarel.core.authentication.data

import fi.pridarel.core.ovpauth.OVPAuthToken

data class AuthenticationStatus(val fenravoToken: FenravoToken,
                                val ovpAuthToken: OVPAuthToken,
                                val name: String? = null,
                                val shogunId: String? = null,
                                val email: String? = null) {

    companion object {
        val EMPTY = AuthenticationStatus(FenravoToken.getEmptyToken(), OVPAuthToken.Companion.getEmptyToken())
    }

}
