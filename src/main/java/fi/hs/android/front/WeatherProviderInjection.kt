/*
 * Wraps a Koin lookup of a WeatherProvider as a no-argument function that resolves it from Koin
 * each time it is called.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.WeatherProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WeatherProviderInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WeatherProvider {

    override fun invoke(): WeatherProvider {
        // Looks up in the root scope; a null qualifier selects the unqualified definition, and
        // null parameters supply none to it.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
