/*
 * Wraps a Koin lookup of Safe as a no-argument function, so the lookup happens on each call, not
 * when the wrapper is built.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.auth.Safe
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SafeInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Safe {

    override fun invoke(): Safe {
        // Resolves from the root scope; a null qualifier means the unqualified Safe definition.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
