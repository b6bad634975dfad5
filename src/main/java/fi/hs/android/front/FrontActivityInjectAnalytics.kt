/*
 * Resolves Analytics from the root scope of the Koin container reached through the given
 * ComponentCallbacks, as a Function0 that can serve as a lazy initializer.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.analytics.Analytics
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectAnalytics(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<Analytics> {
    /**
     * Each call does a fresh lookup, and a null qualifier or parameter factory is allowed.
     */
    override fun invoke(): Analytics = callbacks.getKoin().scopeRegistry.rootScope.get(Analytics::class, qualifier, function)
}
