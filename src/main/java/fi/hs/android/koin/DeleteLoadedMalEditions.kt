/*
 * Hands the context and the scope's issue status service to the handler's Mal edition deletion,
 * suspending until it returns.
 */
package fi.hs.android.koin

import android.content.Context

import fi.hs.android.common.api.launch.Launch

public suspend fun deleteLoadedMalEditionsJob(
    launchProvider: LaunchProviderScope,
    handler: Launch.Handler,
    context: Context
): Unit =
    handler.deleteLoadedMalEditions(context, launchProvider.issueStatusService)
