/*
 * Gets Analytics from Koin's root scope each time it is invoked and passes on the optional
 * qualifier and parameter supplier. The callbacks are used only to reach the Koin instance.
 */
package fi.hs.android.weather

import android.content.ComponentCallbacks
import fi.hs.android.common.api.analytics.Analytics
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectAnalytics(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Analytics {

    override fun invoke() = callbacks.getKoin().scopeRegistry.rootScope.get<Analytics>(qualifier, parameters)
}
