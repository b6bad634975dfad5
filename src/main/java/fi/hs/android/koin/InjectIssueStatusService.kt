/*
 * Resolves IssueStatusService from the provider's Koin scope, with an optional qualifier and
 * parameter supplier, returning it typed as Any?.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.issue.IssueStatusService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@Suppress("NOTHING_TO_INLINE")
public inline fun LaunchProviderScope.injectIssueStatusService(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> ParametersHolder)? = null
): Any? = scope.get<IssueStatusService>(qualifier, parameters)
