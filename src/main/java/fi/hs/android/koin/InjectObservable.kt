/*
 * Resolves an Observable from the provider's Koin scope through the KClass lookup, so its type
 * argument plays no part in matching.
 */
package fi.hs.android.koin

import info.ljungqvist.yaol.Observable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("NOTHING_TO_INLINE")
public inline fun LaunchProviderScope.injectObservable(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null
): Any? = scope.get(Observable::class, qualifier, parameters)
