/*
 * Reads network, safe, safe manager, settings and URL utilities from the launch provider scope,
 * then passes them with the context, in that order, to the handler's Feeniks safe migration.
 */
package fi.hs.android.koin

import android.content.Context

import fi.hs.android.common.api.launch.Launch

public suspend fun feeniksSafeMigrationJob(
    launchProvider: LaunchProviderScope,
    handler: Launch.Handler,
    context: Context
): Unit {
    val network = launchProvider.network
    val safe = launchProvider.safe
    val safeManager = launchProvider.safeManager
    val settings = launchProvider.settings
    val urlUtils = launchProvider.urlUtils
    return handler.feeniksSafeMigration(context, network, safe, safeManager, settings, urlUtils)
}
