/*
 * Resolves the PermissionProvider from Koin's root scope each time it is invoked and passes on the
 * optional qualifier and parameter supplier. The component callbacks are used only to get Koin.
 */
package fi.hs.android.weather

import android.content.ComponentCallbacks
import fi.hs.android.common.PermissionProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectPermissionProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> PermissionProvider {

    override fun invoke() = callbacks.getKoin().scopeRegistry.rootScope.get<PermissionProvider>(qualifier, parameters)
}
