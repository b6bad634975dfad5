/*
 * Resolves the ComponentProvider from the root Koin scope on invocation, using the container tied
 * to the supplied ComponentCallbacks.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.ComponentProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectComponentProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<ComponentProvider> {
    /**
     * Whether repeated calls return the same instance depends on how ComponentProvider is
     * registered in Koin, since every invoke performs a new lookup.
     */
    override fun invoke(): ComponentProvider = callbacks.getKoin().scopeRegistry.rootScope.get(ComponentProvider::class, qualifier, function)
}
