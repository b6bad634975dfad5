/*
 * Supplies the Analytics instance from Koin on each call, reaching Koin through the given
 * component callbacks.
 */
package fi.fenravo.snap.app

import android.content.ComponentCallbacks

import fi.hs.android.common.api.analytics.Analytics

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) : () -> Analytics {

    /**
     * Always resolves from the root scope, not any narrower scope; qualifier and parameters are
     * passed straight through to the lookup.
     */
    override fun invoke() = callbacks.getKoin().scopeRegistry.rootScope
        .get<Analytics>(qualifier = qualifier, parameters = parameters)
}
