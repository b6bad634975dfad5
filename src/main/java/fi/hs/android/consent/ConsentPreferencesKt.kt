/*
 * Builds the consent preferences object for a Koin scope, keeping each consent flag, a consent
 * UUID and a last-shown timestamp in an Android preference store named "consent". Most values are
 * exposed both as a MutableObservable and as a delegated property that reads and writes through
 * it, so a property write goes to the same stored entry the observable holds. canCheckConsent
 * combines the requested flag with the last-shown time and REFRESH_INTERVAL, and consentList turns
 * six flags into name-value strings.
 */
package fi.hs.android.consent

import com.fenravo.android.extensions.isFalse
import com.fenravo.android.extensions.timestampOptPreference
import com.fenravo.android.extensions.toInt
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.minutes
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import info.ljungqvist.yaol.android.preferences.createObservablePreferenceFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Age after which the last showing no longer blocks a consent check; canCheckConsent reads its
 * value.
 */
val REFRESH_INTERVAL: Duration = 30.minutes

/**
 * Needs androidContext, so it works only in a Koin scope that has an Android context; each call
 * makes a new object and factory over the same "consent" store.
 */
fun Scope.consentPreferences(): ConsentPreferences = object : ConsentPreferences {

    private val factory: ObservablePreferenceFactory = androidContext().createObservablePreferenceFactory("consent")

    // Has no delegated property, so callers read and write this observable directly; a null value
    // lets canCheckConsent return true.
    override val lastShownObservable: MutableObservable<Timestamp.AbsoluteTime?> = factory.timestampOptPreference("LAST_SHOWN")

    override val hasBeenRequestedFromUserObservable: MutableObservable<Boolean> = factory.booleanPreference("HAS_BEEN_REQUESTED")
    override var hasBeenRequestedFromUser: Boolean by hasBeenRequestedFromUserObservable
    override val purpose1Observable: MutableObservable<Boolean> = factory.booleanPreference("PURPOSE1")
    override var purpose1: Boolean by purpose1Observable
    override val spadObservable: MutableObservable<Boolean> = factory.booleanPreference("SPAD")
    override var spad: Boolean by spadObservable
    override val spamObservable: MutableObservable<Boolean> = factory.booleanPreference("SPAM")
    override var spam: Boolean by spamObservable
    override val spemObservable: MutableObservable<Boolean> = factory.booleanPreference("SPEM")
    override var spem: Boolean by spemObservable
    override val spcxObservable: MutableObservable<Boolean> = factory.booleanPreference("SPCX")
    override var spcx: Boolean by spcxObservable
    override val spmaObservable: MutableObservable<Boolean> = factory.booleanPreference("SPMA")
    override var spma: Boolean by spmaObservable
    override val sppdObservable: MutableObservable<Boolean> = factory.booleanPreference("SPPD")
    override var sppd: Boolean by sppdObservable
    override val consentUUIDObservable: MutableObservable<String?> = factory.stringOptPreference("CONSENTUUID")
    override var consentUUID: String? by consentUUIDObservable

    // Consent may be checked when never requested, never shown, or the last showing is older than the refresh interval
    override val canCheckConsent: Boolean
        get() = hasBeenRequestedFromUser.isFalse() ||
            lastShownObservable.value.let { lastShown -> lastShown == null || lastShown.hasElapsed(REFRESH_INTERVAL.value) }

    // Order is fixed and differs from declaration order, and purpose1 is left out; each entry is
    // the lower-case key, a dash, then the flag's toInt value.
    override fun consentList(): List<String> = listOf(
        "sppd-${sppd.toInt()}",
        "spcx-${spcx.toInt()}",
        "spam-${spam.toInt()}",
        "spma-${spma.toInt()}",
        "spad-${spad.toInt()}",
        "spem-${spem.toInt()}",
    )
}
