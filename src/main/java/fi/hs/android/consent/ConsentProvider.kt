/*
 * Builds a ConsentProvider whose injected dependencies are resolved lazily from the given Koin
 * scope, then either loads the consent message or opens the privacy manager. Both paths go through
 * createClient, which creates a consent client and attaches a GDPR consent library configured with
 * the account ID, property name and message language read from the Android context. The injected
 * Consents must actually be a ConsentPreferences, because it is cast to that type on every call.
 */
package fi.hs.android.consent

import android.app.Activity
import com.fenravo.android.extensions.isNotNullOrEmpty
import com.fenravo.android.throwIfDebug
import com.lorrefen.cmplibrary.creation.Builder
import com.lorrefen.cmplibrary.creation.SpConfigDataBuilder
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.PMTab
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ConsentListener
import fi.hs.android.common.api.providers.ConsentProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable
import mu.KotlinLogging
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

/**
 * Provides implementation of [ConsentProvider] that allows *checking* and *editing*
 * of consents for given [Activity] and the corresponding [ConsentListener].
 */
fun consentProvider(scope: Scope): ConsentProvider = object : ConsentProvider {
    // Each `by scope.inject()` delegate resolves its dependency on first access rather than when
    // the object is built.
    private val consents: Consents by scope.inject()
    private val consentUpdater: ConsentUpdater by scope.inject()
    private val remoteConfig: Observable<RemoteConfig> by scope.inject()
    private val settings: Settings by scope.inject()

    fun createClient(
        activity: Activity,
        consentListener: ConsentListener,
        sendAnalytics: Boolean
    ): InternalConsentClient {
        logger.debug { "createClient" }

        val client = consentClient(consentListener, consents as ConsentPreferences, consentUpdater, sendAnalytics)
        val spConfig = SpConfigDataBuilder()
            .addAccountId(scope.androidContext().consentAccountId)
            .addPropertyName(scope.androidContext().consentPropertyName)
            .addMessageLanguage(scope.androidContext().messageLanguage)
            .addCampaign(CampaignType.GDPR)
            .build()

        // The library is assigned after the client exists because the builder takes that same
        // client as its callback target, so the two reference each other.
        client.spConsentLib = Builder()
            .setContext(activity)
            .setSpConfig(spConfig)
            .setSpClient(client)
            .build()
        return client
    }

    override fun checkConsents(
        activity: Activity,
        listener: ConsentListener,
        applyThrottling: Boolean,
        sendAnalytics: Boolean
    ): InternalConsentClient? {
        val preferences = consents as ConsentPreferences
        // With applyThrottling false the check always runs; with it true, canCheckConsent decides,
        // and a skipped check returns null instead of a client.
        if (applyThrottling && !preferences.canCheckConsent) {
            logger.debug { "checkConsents skipped" }
            return null
        } else {
            logger.debug { "checkConsents" }
            val client = createClient(activity, listener, sendAnalytics)
            client.spConsentLib?.loadMessage()
            return client
        }
    }

    override fun editConsents(
        activity: Activity,
        listener: ConsentListener,
        sendAnalytics: Boolean
    ): InternalConsentClient {
        val client = createClient(activity, listener, sendAnalytics)
        logger.debug { "editConsents" }

        // An ID set in settings wins; a blank one such as "" is dropped by takeIf, so the remote
        // config ID is used, and if that is also blank the result is null.
        val privacyManagerId = settings.consentPrivacyManagerId?.takeIf { it.isNotNullOrEmpty() }
            ?: remoteConfig.value.consents?.privacyManagerId?.takeIf { it.isNotNullOrEmpty() }

        val spConsentLib = client.spConsentLib
        // When no ID resolves, throwIfDebug is called and the client is still returned, without
        // opening the privacy manager.
        if (privacyManagerId == null || spConsentLib == null) {
            throwIfDebug("Consent PrivacyManagerId is not defined")
        } else {
            spConsentLib.loadPrivacyManager(privacyManagerId, PMTab.PURPOSES, CampaignType.GDPR)
        }
        return client
    }
}
