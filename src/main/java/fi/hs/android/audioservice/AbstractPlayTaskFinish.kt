/*
 * Announces that a play task has been handled by sending its pending intent and its local
 * broadcast, each only when it is set, and then finishes the task.
 */
package fi.hs.android.audioservice

import android.content.Intent

internal class AbstractPlayTaskFinish(
    private val task: AudioService.AbstractPlayTask<*>,
    private val service: AudioService
) : () -> Unit {
    override fun invoke() {
        task.onPlaybackStartedPendingIntent?.send()
        task.onPlaybackStartedBroadcastAction
            ?.let { service.localBroadcastManager.sendBroadcast(Intent(it)) }
        task.finish()
    }
}
