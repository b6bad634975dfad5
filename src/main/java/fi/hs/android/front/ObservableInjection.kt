/*
 * Wraps a Koin root-scope lookup of an Observable as a no-argument function that resolves it only
 * when invoked.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ObservableInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Observable<*> {

    /**
     * Koin resolves by class, and the type here is star-projected, so the qualifier is what picks
     * one Observable definition among several.
     */
    override fun invoke(): Observable<*> {
        return callbacks.getKoin().scopeRegistry.rootScope.get(
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
