/*
 * Parameters of a paywall event: a required link and an inApp flag defaulting to true.
 */
package fi.hs.android.safe

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallEventParameters(
        val link: String,
        val inApp: Boolean = true,
)
