/*
 * Looks up an Observable in Koin's root scope when invoked. The component's ComponentCallbacks
 * provides the container, and the result is returned with its type argument left unknown.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceObservableInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<Observable<*>> {
    /**
     * The key is the raw Observable class, so the type argument plays no part in resolution. Only
     * the qualifier can tell apart different observables.
     */
    override fun invoke(): Observable<*> = callbacks.getKoin().scopeRegistry.rootScope.get(Observable::class, qualifier, parameters)

}
