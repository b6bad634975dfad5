/*
 * Error handler for preparing a table-of-contents entry. It logs the throwable, leaves a
 * breadcrumb with the entry's guid, fails the prepare subject and clears the player's media
 * player.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.Log
import fi.selbenix.common.rx.isCompleted
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.subjects.SingleSubject

@Suppress("FunctionNaming")
internal class AudiobookAudioPlayerPrepareTocEntryError(
    private val tocEntry: TocEntry,
    private val prepareToken: SingleSubject<MediaPlayerWrapper>,
    private val player: AudiobookAudioPlayer,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Log.error(throwable)
        RichieErrorReporting.addBreadcrumb("Failed to prepare player for TOC entry: ${tocEntry.guid}")
        // Skipped when the subject has already finished, so it never gets a second terminal
        // signal.
        if (!prepareToken.isCompleted) {
            prepareToken.onError(throwable)
        }
        player.mediaPlayer = null
    }
}
