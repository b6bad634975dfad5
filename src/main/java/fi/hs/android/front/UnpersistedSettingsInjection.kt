/*
 * Wraps a Koin lookup of UnpersistedSettings as a no-argument function that resolves it on each
 * invocation.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.UnpersistedSettings
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UnpersistedSettingsInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UnpersistedSettings {

    override fun invoke(): UnpersistedSettings {
        // Resolves from the root scope rather than a narrower scope; a null qualifier selects the
        // unqualified definition, and a null parameters lambda passes none.
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters
        )    }
}
