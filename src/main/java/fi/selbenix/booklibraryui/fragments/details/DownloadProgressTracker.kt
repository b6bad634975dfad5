/*
 * Merges the audiobook, EPUB and edition download states of one book into a single percentage,
 * then animates the detail header's secondary progress bar to it. The tracker keeps the last
 * expected size it saw for each format. A format whose loading state later turns null still adds
 * that remembered size to the total. The remembered values are cleared only in a call where all
 * three states are null.
 */
package fi.selbenix.booklibraryui.fragments.details

import android.animation.ObjectAnimator
import fi.selbenix.booklibraryui.BooksEdition
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.audioLibraryEntry
import fi.selbenix.booklibraryui.library.editionLibraryEntry
import fi.selbenix.booklibraryui.library.epubLibraryEntry
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid

internal class DownloadProgressTracker {
    /**
     * Last expected sizes seen for each format. They live across calls, so one tracker should
     * serve one book's header.
     */
    private var totalAudiobookByteLength: Long? = null
    private var totalEpubByteLength: Long? = null
    private var totalEditionProgress: BooksEdition.LoadingState? = null

    fun updateDownloadProgress(
        binding: BooklibraryuiDetailCoverHeaderBinding,
        metadata: Metadata,
        libraryEntries: Map<Guid, BookLibraryEntry>,
    ) {
        val bookLibraryEntry = metadata.audioLibraryEntry(libraryEntries)
        val audiobookLoadingState = bookLibraryEntry?.audiobookLoadingState

        val epubEntry = metadata.epubLibraryEntry(libraryEntries)
        val epubLoadingState = epubEntry?.epubLoadingState

        val editionEntry = metadata.editionLibraryEntry(libraryEntries)
        val editionDownloadProgress = editionEntry?.editionLoadingState

        // With no download state at all, nothing is tracked any more. Clearing here keeps old
        // sizes from leaking into a later download.
        if (audiobookLoadingState == null && epubLoadingState == null && editionDownloadProgress == null) {
            totalAudiobookByteLength = null
            totalEpubByteLength = null
            totalEditionProgress = null
        }

        var downloadedByteLength = 0L
        // The audiobook's remembered size is only the starting total. A live audiobook state
        // replaces it just below.
        var totalByteLength = totalAudiobookByteLength ?: 0L
        if (audiobookLoadingState != null) {
            downloadedByteLength += audiobookLoadingState.totalBytesDownloaded
            totalByteLength = audiobookLoadingState.totalExpectedByteLength
            this.totalAudiobookByteLength = audiobookLoadingState.totalExpectedByteLength
        }

        if (epubLoadingState != null) {
            downloadedByteLength += epubLoadingState.bytesDownloaded
            totalByteLength += epubLoadingState.expectedByteLength
            this.totalEpubByteLength = epubLoadingState.expectedByteLength
        } else {
            // A format without a live state adds its remembered size to the total but no
            // downloaded bytes.
            totalByteLength += totalEpubByteLength ?: 0L
        }

        if (editionDownloadProgress != null) {
            // An edition state with no positive expected size adds nothing yet, but it is still
            // stored as the latest edition progress.
            if (editionDownloadProgress.expectedTotalBytes > 0) {
                downloadedByteLength += editionDownloadProgress.downloadedBytes
                totalByteLength += editionDownloadProgress.expectedTotalBytes
            }
            totalEditionProgress = editionDownloadProgress
        } else {
            totalByteLength += totalEditionProgress?.expectedTotalBytes ?: 0L
        }

        // Example: audiobook 50 of 100 bytes, EPUB null with 100 remembered, and no edition data
        // give 50 / 200 * 100 = 25. A zero total divides by 1 instead, and toInt truncates any
        // fraction.
        val progress = (downloadedByteLength.toDouble() / (totalByteLength.takeIf { it != 0L } ?: 1L) * 100.0).toInt()
        val progressBar = binding.booklibraryuiDetailSecondaryProgress
        // The animation starts only when the value changes, so repeated calls with the same
        // progress do not restart it. It runs for 500 ms from the bar's current value.
        if (progressBar.progress != progress) {
            ObjectAnimator.ofInt(progressBar, "progress", progress).apply {
                duration = 500
                start()
            }
        }
    }
}
