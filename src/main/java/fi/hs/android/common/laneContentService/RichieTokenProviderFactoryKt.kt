/*
 * Adapts Safe's login state and a TokenRefresher to the TokenProvider interface. Each token
 * request first reacts to its reason, calling the no-entitlements callback with the content id, or
 * sending an analytics event and showing an error dialog for NoAccess. It then hands the caller's
 * completion to the refresher.
 */
package fi.hs.android.common.laneContentService

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeDialogs
import fi.selbenix.common.shared.TokenProvider
import java.util.UUID
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

fun createTokenProvider(
    analytics: Analytics,
    safeDialogs: SafeDialogs,
    safe: Safe,
    tokenRefresher: TokenRefresher,
    noEntitlementsCallback: (Safe, SafeDialogs, UUID) -> Unit
): TokenProvider {
    return object : TokenProvider {

        /**
         * Read from Safe on every access, so it follows login and logout without rebuilding the
         * provider.
         */
        override val hasToken: Boolean
            get() = safe.isLoggedInOrIsAnonymousUser

        override fun token(
            reason: TokenProvider.RequestReason,
            trigger: TokenProvider.TokenRequestTrigger,
            completion: (String?) -> Unit
        ) {
            logger.debug { "Token call with reason $reason and trigger $trigger" }

            when (reason) {
                is TokenProvider.RequestReason.NoToken -> {
                    // A missing token counts as an entitlement problem only when no user is logged
                    // in or anonymous, and only for a content item: a sync without one asks no user.
                    if (!hasToken) {
                        reason.contentId?.let { noEntitlementsCallback(safe, safeDialogs, it) }
                    }
                }
                is TokenProvider.RequestReason.NoEntitlements ->
                    reason.contentId?.let { noEntitlementsCallback(safe, safeDialogs, it) }
                TokenProvider.RequestReason.NoAccess -> {
                    // With no logged-in or anonymous user, NoAccess sends no event and shows no
                    // dialog.
                    if (hasToken) {
                        analytics.sendEvent("internals", "richie-token-no-access")
                        safeDialogs.showErrorDialog()
                    }
                }
            }

            // Runs for every reason, after any callback or dialog above, so the completion is
            // always passed to the refresher.
            tokenRefresher.token(completion)
        }
    }
}
