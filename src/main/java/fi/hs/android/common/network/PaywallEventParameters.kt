/*
 * Optional details of a paywall event. When the caller omits inApp, it defaults to true.
 */
package fi.hs.android.common.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallEventParameters(
    val link: String?,
    val inApp: Boolean? = true,
    val product: String?
)
