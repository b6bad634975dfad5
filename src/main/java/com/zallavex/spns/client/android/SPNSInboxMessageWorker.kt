package com.zallavex.spns.client.android

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Periodic work that updates an inbox that has been downloaded before, once it is old enough.
 */
class SPNSInboxMessageWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        SPNSInboxMessageWork(applicationContext).execute(false)
        return Result.success()
    }
}
