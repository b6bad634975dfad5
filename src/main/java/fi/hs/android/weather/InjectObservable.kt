/*
 * Gets an Observable of unknown element type from Koin's root scope on each call and forwards the
 * optional qualifier and parameters. The callbacks are needed only to reach Koin.
 */
package fi.hs.android.weather

import android.content.ComponentCallbacks
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectObservable(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Observable<*> {

    override fun invoke() = callbacks.getKoin().scopeRegistry.rootScope.get<Observable<*>>(qualifier, parameters)
}
