/*
 * Supplies the ConsentProvider from the Koin root scope each time it is invoked, with an optional
 * qualifier and parameter factory forwarded unchanged.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.ConsentProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectConsentProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<ConsentProvider> {
    /**
     * The lookup fails inside Koin if no matching ConsentProvider definition exists for this
     * qualifier.
     */
    override fun invoke(): ConsentProvider = callbacks.getKoin().scopeRegistry.rootScope.get(ConsentProvider::class, qualifier, function)
}
