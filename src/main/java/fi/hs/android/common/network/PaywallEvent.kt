/*
 * Holds a paywall event's action and optional parameters, serialized through Moshi.
 */
package fi.hs.android.common.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallEvent(
    val action: String,
    val parameters: PaywallEventParameters?
) {
    companion object
}
