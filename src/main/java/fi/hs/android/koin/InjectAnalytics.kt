/*
 * Resolves Analytics from the provider's Koin scope, with an optional qualifier and parameter
 * supplier, returning it typed as Any?.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.analytics.Analytics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("NOTHING_TO_INLINE")
public inline fun LaunchProviderScope.injectAnalytics(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null
): Any? = scope.get<Analytics>(qualifier, parameters)
