/*
 * Gives a deferred way to fetch the ComponentProvider from Koin's root scope. It resolves through
 * the component's ComponentCallbacks each time the function is invoked.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.ComponentProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceComponentProviderInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<ComponentProvider> {
    /**
     * Qualifier and parameters are forwarded unchanged. A qualifier picks one of several
     * ComponentProvider definitions if more exist.
     */
    override fun invoke(): ComponentProvider = callbacks.getKoin().scopeRegistry.rootScope.get(ComponentProvider::class, qualifier, parameters)

}
