/*
 * Resolves the UpdateManager from the Koin root scope on invocation, deferring the lookup until
 * the value is actually requested.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.UpdateManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectUpdateManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<UpdateManager> {
    /**
     * Resolution depends on the Koin container already being started when this is invoked.
     */
    override fun invoke(): UpdateManager = callbacks.getKoin().scopeRegistry.rootScope.get(UpdateManager::class, qualifier, function)
}
