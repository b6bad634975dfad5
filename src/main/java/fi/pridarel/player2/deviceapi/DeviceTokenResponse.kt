/*
 * Outcome of a device-token request; token, decodedToken and type may be null.
 */
package fi.pridarel.player2.deviceapi

import androidx.annotation.Keep

@Keep
data class DeviceTokenResponse(
    val success: Boolean,
    val message: String,
    val token: String?,
    val decodedToken: DecodedToken?,
    val type: String?
) {
    /**
     * An empty companion still lets other code declare companion extension functions.
     */
    companion object
}
