/*
 * Fetches Analytics from Koin's root scope each time it is invoked, instead of keeping the result.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.api.analytics.Analytics

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Analytics> {

    /**
     * Goes straight to the root scope, so no narrower scope tied to callbacks is consulted.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<Analytics>(qualifier, parameters)
}
