/*
 * Suspends while the launch handler runs its FUE migration for the context.
 */
package fi.hs.android.koin

import android.content.Context

import fi.hs.android.common.api.launch.Launch

public suspend fun migrateFueJob(handler: Launch.Handler, context: Context): Unit =
    handler.migrateFue(context)
