/*
 * Provides the DialogProvider by querying the root scope of the Koin instance from the given
 * ComponentCallbacks, deferring resolution until invocation.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.providers.DialogProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectDialogProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<DialogProvider> {
    /**
     * The qualifier and parameter factory pass straight through, so null for both requests the
     * default, parameterless definition.
     */
    override fun invoke(): DialogProvider = callbacks.getKoin().scopeRegistry.rootScope.get(DialogProvider::class, qualifier, function)
}
