/*
 * Lists the playback commands a user can issue, with payloads for custom actions, seeking and
 * jumping to a queue item.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.os.Bundle

sealed class UserAction {
    object Play : UserAction()
    object Stop : UserAction()
    object Pause : UserAction()
    object SkipToNext : UserAction()
    object SkipToPrevious : UserAction()
    /**
     * Both the action name and the extras may be null.
     */
    data class CustomAction(val action: String?, val extras: Bundle?) : UserAction()
    data class SeekTo(val position: Long) : UserAction()
    data class SkipToQueueItem(val id: Long) : UserAction()
    object FastForward : UserAction()
    object Rewind : UserAction()
}
