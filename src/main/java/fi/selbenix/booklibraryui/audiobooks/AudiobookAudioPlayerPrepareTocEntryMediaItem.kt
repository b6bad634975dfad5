/*
 * Turns a media item provider into the single that looks up the media item for this entry's guid.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.rxjava.SingleSource

@Suppress("FunctionNaming")
internal class AudiobookAudioPlayerPrepareTocEntryMediaItem(
    private val tocEntry: TocEntry,
) : (MediaItemProvider) -> SingleSource<out MediaItemWrapper> {
    override fun invoke(mediaItemProvider: MediaItemProvider): SingleSource<out MediaItemWrapper> {
        return mediaItemProvider.mediaItem(tocEntry.guid)
    }
}
