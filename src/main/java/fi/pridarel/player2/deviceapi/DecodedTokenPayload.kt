/*
 * Holds the decoded token's fields; exp and created are Int, while renewalPeriod is Long.
 */
package fi.pridarel.player2.deviceapi

import androidx.annotation.Keep

@Keep
data class DecodedTokenPayload(
    val renewalPeriod: Long,
    val exp: Int,
    val created: Int,
    val contentId: String
)
