/*
 * Suspends while the launch handler runs its Richie Editions SDK deletion for the given context.
 */
package fi.hs.android.koin

import android.content.Context

import fi.hs.android.common.api.launch.Launch

public suspend fun deleteAllForRichieEditionsSdkJob(handler: Launch.Handler, context: Context): Unit =
    handler.deleteAllForRichieEditionsSdk(context)
