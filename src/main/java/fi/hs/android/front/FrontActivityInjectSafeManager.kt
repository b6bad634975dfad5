/*
 * Fetches the SafeManager from the root scope of the Koin container reached through the supplied
 * ComponentCallbacks, each time the function is invoked.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.auth.SafeManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectSafeManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<SafeManager> {
    /**
     * A non-null qualifier selects a named SafeManager definition instead of the default one.
     */
    override fun invoke(): SafeManager = callbacks.getKoin().scopeRegistry.rootScope.get(SafeManager::class, qualifier, function)
}
