/*
 * Fetches the BuildConfigProvider from the Koin root scope of the given ComponentCallbacks when
 * invoked, so resolution is deferred until the value is first needed.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.BuildConfigProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectBuildConfigProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<BuildConfigProvider> {
    /**
     * The qualifier picks among several registrations of the type, and the optional function
     * supplies constructor parameters.
     */
    override fun invoke(): BuildConfigProvider = callbacks.getKoin().scopeRegistry.rootScope.get(BuildConfigProvider::class, qualifier, function)
}
