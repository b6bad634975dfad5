/*
 * Carries a token reply: access and refresh tokens, lifetime and type.
 */
package fi.pridarel.core.ovpauth

import androidx.annotation.Keep

@Keep
data class TokenResponse(
    val accessToken: String,
    val expiresIn: Int,
    val refreshToken: String,
    val tokenType: String
)
