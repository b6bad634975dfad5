/*
 * Immutable snapshot of five consent-related inputs, compared by value as a data class.
 */
package fi.hs.android.analytics

import fi.hs.android.common.AdvertisingId

data class ConsentValue(
    val inForeground: Boolean,
    val odcConsent: Boolean,
    val advertisingId: AdvertisingId,
    val loggedIn: Boolean,
    val spadEnabled: Boolean)
