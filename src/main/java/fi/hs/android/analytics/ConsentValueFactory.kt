/*
 * Function object that packs five consent inputs into a ConsentValue, passing them in the
 * constructor's positional order.
 */
package fi.hs.android.analytics

import fi.hs.android.common.AdvertisingId

/**
 * Four Boolean parameters share one type, so swapping their order would still compile.
 */
internal object ConsentValueFactory : (Boolean, Boolean, AdvertisingId, Boolean, Boolean) -> ConsentValue {
    override fun invoke(
        inForeground: Boolean,
        odcConsent: Boolean,
        advertisingId: AdvertisingId,
        loggedIn: Boolean,
        spadEnabled: Boolean
    ): ConsentValue {
        return ConsentValue(inForeground, odcConsent, advertisingId, loggedIn, spadEnabled)
    }
}
