/*
 * Consent client that is also the library's client and holds an optional SpConsentLib.
 */
package fi.hs.android.consent

import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import fi.hs.android.common.api.providers.ConsentClient

interface InternalConsentClient : ConsentClient, SpClient {

    var spConsentLib: SpConsentLib?
}
