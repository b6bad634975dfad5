/*
 * Turns a consent result from the consent library into stored preferences and analytics events.
 * handleConsents is the entry point: it writes one boolean per known category id, then the consent
 * UUID, and only then, if asked, sends analytics. Both collaborators are resolved lazily from the
 * Koin scope passed in. handleAction works separately and marks that the user has been asked once
 * a final choice is made.
 */
package fi.hs.android.consent

import com.fenravo.android.pass
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SPGDPRConsent
import fi.hs.android.common.api.providers.Consents
import mu.KotlinLogging
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

class ConsentUpdater(scope: Scope) {

    /**
     * Each property is resolved from the given scope on first access, not at construction.
     */
    val consentAnalytics: ConsentAnalytics by scope.inject()
    val consents: Consents by scope.inject()

    internal fun handleConsents(spConsents: SPConsents, lastAction: ActionType, sendAnalytics: Boolean) {
        // A missing GDPR section or consent gives an empty list, which sets every flag below to
        // false.
        val acceptedCategories = spConsents.gdpr?.consent?.acceptedCategories ?: listOf()
        updateAcceptedConsents(acceptedCategories)
        updateConsentUUID(spConsents.gdpr)
        if (sendAnalytics) {
            sendAnalytics(spConsents, lastAction)
        }
    }

    internal fun handleAction(action: ActionType) {
        logger.debug { "handleAction $action" }
        // The cast throws ClassCastException unless the injected Consents is a ConsentPreferences;
        // the other methods cast the same way.
        val preferences = consents as ConsentPreferences
        when (action) {
            // Only these three actions count as an answer from the user; any other action leaves
            // the flag unchanged.
            ActionType.ACCEPT_ALL, ActionType.REJECT_ALL, ActionType.SAVE_AND_EXIT -> {
                preferences.hasBeenRequestedFromUser = true
            }

            else -> pass
        }
    }

    /**
     * Returns null and keeps the stored UUID when the consent, its inner consent or its uuid is
     * null.
     */
    fun updateConsentUUID(spgdprConsent: SPGDPRConsent?): Unit? = with(consents as ConsentPreferences) {
        spgdprConsent?.consent?.uuid?.let { consentUUID = it }
    }

    fun updateAcceptedConsents(acceptedCategories: List<String>) {
        with(consents as ConsentPreferences) {
            // Each flag is true only when its exact category id is in the list; order and
            // duplicates in the list make no difference.
            purpose1 = acceptedCategories.contains("5ece59917c6dbf71ac3b9107")
            sppd = acceptedCategories.contains("5ee2835e57a06520a710aa08")
            spad = acceptedCategories.contains("5ee2835e57a06520a710aa12")
            spam = acceptedCategories.contains("5ee2835e57a06520a710aa03")
            spem = acceptedCategories.contains("62025d4f5e7ba206c37328bb")
            spcx = acceptedCategories.contains("5ee2835e57a06520a710aa0d")
            spma = acceptedCategories.contains("5ee2835e57a06520a710aa17")
            logger.debug { "Purpose1: $purpose1, SPAD: " +
                "$spad, SPAM: $spam, SPCX: $spcx, SPMA: $spma" }
        }
    }

    fun sendAnalytics(spConsents: SPConsents, lastAction: ActionType) {
        val grants = spConsents.gdpr?.consent?.grants ?: mapOf()
        // Example: no grants gives "denied"; two vendors where one has granted false gives "accept
        // selected"; all vendors granted with every purpose true gives "accept all".
        when {
            grants.isEmpty() -> consentAnalytics.sendAnalyticsEvent("denied")

            // Any vendor not granted, or any of its purposes denied
            grants.values.any {
                it.granted.not() || it.purposeGrants.values.any { status -> !status }
            } -> consentAnalytics.sendAnalyticsEvent("accept selected")

            else -> consentAnalytics.sendAnalyticsEvent("accept all")
        }
        // This check is independent of the one above, so a dismissing action sends a second event
        // after the consent-level one.
        when (lastAction) {
            ActionType.SHOW_OPTIONS, ActionType.MSG_CANCEL, ActionType.PM_DISMISS ->
                consentAnalytics.sendAnalyticsEvent("dismissed")

            else -> pass
        }
    }

}
