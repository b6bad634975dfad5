/*
 * Resolves a star-projected Observable from Koin's root scope on each call. Koin matches by the
 * erased Observable class, so callers get no element type.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import info.ljungqvist.yaol.Observable

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ObservableLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Observable<*>> {

    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<Observable<*>>(qualifier, parameters)
}
