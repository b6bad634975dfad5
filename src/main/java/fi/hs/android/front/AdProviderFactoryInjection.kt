/*
 * Wraps a Koin lookup of an AdProviderFactory as a no-argument function, so the lookup runs on
 * each call and not when the wrapper is built.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.AdProviderFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AdProviderFactoryInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AdProviderFactory {

    override fun invoke(): AdProviderFactory {
        // The lookup always goes to the root scope; a null qualifier selects the unqualified
        // definition, and a null parameters lambda passes none.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
