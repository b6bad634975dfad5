/*
 * Declares a dependency module that registers consent analytics, stored consents, the consent
 * provider and the consent updater in `single` blocks. Three of them are built from the block's
 * receiver `this`, while the stored consents come from `consentPreferences()` with no argument.
 */
package fi.hs.android.consent.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.consent.ConsentAnalytics
import fi.hs.android.consent.ConsentUpdater
import fi.hs.android.consent.consentPreferences
import fi.hs.android.consent.consentProvider

val consentModule: SnapModule =
    snapModule {
        single<ConsentAnalytics> {
            ConsentAnalytics(this)
        }
        single<Consents> {
            consentPreferences()
        }
        single<ConsentProvider> {
            consentProvider(this)
        }
        single<ConsentUpdater> {
            ConsentUpdater(this)
        }
    }
