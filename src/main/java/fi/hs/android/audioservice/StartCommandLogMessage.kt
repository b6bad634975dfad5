/*
 * Builds a log line only when asked, naming the command that AudioService reads from a start
 * intent.
 */
package fi.hs.android.audioservice

import android.content.Intent

internal class StartCommandLogMessage(
    private val intent: Intent
) : () -> String {
    override fun invoke(): String = "onStartCommand: ${AudioService.getCommand(intent)}"
}
