/*
 * Formats a playback status for logging only when asked.
 */
package fi.hs.android.audioservice

import fi.hs.android.common.api.audio.Status

internal class StatusLogMessage(
    private val status: Status,
) : () -> String {
    override fun invoke(): String = "status = $status"
}
