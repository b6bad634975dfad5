/*
 * Wraps a Koin lookup of UrlUtils as a no-argument function, deferring resolution until the
 * function is called.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.network.UrlUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UrlUtilsInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UrlUtils {

    override fun invoke(): UrlUtils {
        // Always resolves from the root scope; a null qualifier means the unqualified UrlUtils
        // definition.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
