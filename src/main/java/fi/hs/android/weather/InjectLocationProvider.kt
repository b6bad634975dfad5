/*
 * Gets a LocationProvider from Koin's root scope each time it is called and uses the supplied
 * qualifier and parameter factory. The callbacks only provide access to the Koin container.
 */
package fi.hs.android.weather

import android.content.ComponentCallbacks
import fi.hs.android.common.api.location.LocationProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectLocationProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> LocationProvider {

    override fun invoke() = callbacks.getKoin().scopeRegistry.rootScope.get<LocationProvider>(qualifier, parameters)
}
