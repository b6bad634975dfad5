/*
 * Declares the consent state the app keeps: the Consents flags redeclared as writable, plus the
 * consent UUID, whether consent was requested from the user, and when the consent UI was last
 * shown.
 */
package fi.hs.android.consent

import com.fenravo.android.time.Timestamp
import fi.hs.android.common.api.providers.Consents
import info.ljungqvist.yaol.MutableObservable

interface ConsentPreferences : Consents {

    val canCheckConsent: Boolean

    /**
     * The consent client writes this with the current time whenever the UI becomes ready.
     */
    val lastShownObservable: MutableObservable<Timestamp.AbsoluteTime?>

    override var purpose1: Boolean

    override var spad: Boolean

    override var spam: Boolean

    override var spcx: Boolean

    override var spma: Boolean

    var consentUUID: String?

    val hasBeenRequestedFromUserObservable: MutableObservable<Boolean>

    var hasBeenRequestedFromUser: Boolean

    var spem: Boolean

    override var sppd: Boolean
}
