/*
 * Hands the context and the scope's issue status service to the handler's BoaV1 edition deletion,
 * suspending until it returns.
 */
package fi.hs.android.koin

import android.content.Context

import fi.hs.android.common.api.launch.Launch

public suspend fun deleteLoadedBoaV1EditionsJob(
    launchProvider: LaunchProviderScope,
    handler: Launch.Handler,
    context: Context
): Unit =
    handler.deleteLoadedBoaV1Editions(context, launchProvider.issueStatusService)
