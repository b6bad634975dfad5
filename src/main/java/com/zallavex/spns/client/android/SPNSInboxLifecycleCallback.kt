/*
 * Ties inbox polling to activity visibility: a started activity enqueues a tagged periodic
 * SPNSInboxMessageWorker request, a resumed one runs SPNSInboxMessageWork at once with true, and a
 * stopped one cancels every work request that carries the same tag.
 */
package com.zallavex.spns.client.android

import android.app.Activity

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

/**
 * Inbox lifecycle callback responsible for starting and stopping inbox related work depending on application lifecycle.
 */
internal class SPNSInboxLifecycleCallback : SPNSLifecycleCallback() {
    override fun onActivityStarted(activity: Activity) {
        val builder = PeriodicWorkRequest.Builder(
            SPNSInboxMessageWorker::class.java, 15L,
            SPNSConstants.INBOX_MESSAGE_UPDATE_REPEAT_INTERVAL_TIME_UNIT
        )
        // This tag must match the one in onActivityStopped, or stopping will not cancel the
        // request.
        val request = builder.addTag("SPNS-Inbox-Message-Work").build()
        WorkManager.getInstance(activity).enqueue(request)
    }

    override fun onActivityResumed(activity: Activity) {
        val worker = SPNSInboxMessageWork(activity)
        worker.execute(true)
    }

    override fun onActivityStopped(activity: Activity) {
        WorkManager.getInstance(activity).cancelAllWorkByTag("SPNS-Inbox-Message-Work")
    }
}
