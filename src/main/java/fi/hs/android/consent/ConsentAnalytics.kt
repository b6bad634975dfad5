/*
 * Sends consent analytics events under a fixed category, resolving Analytics from the given Koin
 * scope only on first use.
 */
package fi.hs.android.consent

import fi.hs.android.common.api.analytics.Analytics

import org.koin.core.scope.Scope

class ConsentAnalytics(scope: Scope) {

    val analytics: Analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<Analytics>()
    }

    fun sendAnalyticsEvent(action: String, analyticsLabel: String? = null) {
        analytics.sendEvent("fenravo cookie consent", action, analyticsLabel)
    }
}
