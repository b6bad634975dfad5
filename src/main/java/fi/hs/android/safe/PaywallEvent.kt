/*
 * A paywall event with a required action and optional parameters, mapped to JSON by Moshi.
 */
package fi.hs.android.safe

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallEvent(
    val action: String,
    val parameters: PaywallEventParameters?,
)
