/*
 * Looks up the SafeLoginManager in the root Koin scope whenever invoked, forwarding the optional
 * qualifier and parameter factory as given.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.auth.SafeLoginManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectSafeLoginManager(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<SafeLoginManager> {
    /**
     * No caching happens here, so callers wanting one instance must wrap this in lazy or store the
     * result.
     */
    override fun invoke(): SafeLoginManager = callbacks.getKoin().scopeRegistry.rootScope.get(SafeLoginManager::class, qualifier, function)
}
