/*
 * Maps nullable epub, audiobook and edition models onto the shared BookLibraryEntry state and
 * presentation enums. Each function is stateless and takes the model plus any in-flight
 * download-info flag from the caller. A null model gives NOT_CREATED or NOT_PRESENTABLE. Edition
 * checks read the downloaded editions from the Editions provider on each call and do not use a
 * disk state.
 */
package fi.selbenix.booklibrary.library

import fi.hs.android.tag.BR
import fi.selbenix.audiobooks.Audiobook
import fi.selbenix.booklibrary.Edition
import fi.selbenix.booklibrary.download.BookDownload
import fi.selbenix.editions.Editions

object BookLibraryEntryState {

    /**
     * Only an epub whose own state is PRESENTABLE counts; a null epub falls into the else branch.
     */
    fun epubPresentationState(epub: fi.selbenix.books.Book?): BookLibraryEntry.PresentationState {
        return when (epub?.presentationState) {
            fi.selbenix.books.Book.PresentationState.PRESENTABLE -> BookLibraryEntry.PresentationState.PRESENTABLE
            else -> BookLibraryEntry.PresentationState.NOT_PRESENTABLE
        }
    }

    fun epubState(epub: fi.selbenix.books.Book?, gettingEpubDownloadInfo: Boolean): BookLibraryEntry.State {
        if (epub == null) {
            return BookLibraryEntry.State.NOT_CREATED
        }
        // An active load or a pending download-info request outranks the disk state, so a
        // PARTIALLY_DOWNLOADED epub that is being loaded reports DOWNLOADING.
        if (epub.loadingState != null || gettingEpubDownloadInfo) {
            return BookLibraryEntry.State.DOWNLOADING
        }
        // There is no else branch, so the when must cover every DiskState value; a new value there
        // fails to compile until it is mapped here.
        return when (epub.diskState) {
            fi.selbenix.books.Book.DiskState.UNDOWNLOADED -> BookLibraryEntry.State.UNDOWNLOADED
            fi.selbenix.books.Book.DiskState.PARTIALLY_DOWNLOADED -> BookLibraryEntry.State.PARTIALLY_DOWNLOADED
            fi.selbenix.books.Book.DiskState.DOWNLOADED -> BookLibraryEntry.State.DOWNLOADED
        }
    }

    fun audiobookPresentationState(audiobook: Audiobook?): BookLibraryEntry.PresentationState {
        return when (audiobook?.presentationState) {
            Audiobook.PresentationState.PRESENTABLE -> BookLibraryEntry.PresentationState.PRESENTABLE
            else -> BookLibraryEntry.PresentationState.NOT_PRESENTABLE
        }
    }

    fun audiobookState(audiobook: Audiobook?, gettingAudiobookDownloadInfo: Boolean): BookLibraryEntry.State {
        if (audiobook == null) {
            return BookLibraryEntry.State.NOT_CREATED
        }
        // Same precedence as for epubs: loading or fetching download info wins over what is on
        // disk.
        if (audiobook.loadingState != null || gettingAudiobookDownloadInfo) {
            return BookLibraryEntry.State.DOWNLOADING
        }
        return when (audiobook.diskState) {
            Audiobook.DiskState.UNDOWNLOADED -> BookLibraryEntry.State.UNDOWNLOADED
            Audiobook.DiskState.PARTIALLY_DOWNLOADED -> BookLibraryEntry.State.PARTIALLY_DOWNLOADED
            Audiobook.DiskState.DOWNLOADED -> BookLibraryEntry.State.DOWNLOADED
        }
    }

    fun editionPresentationState(edition: Edition?, editions: Editions?): BookLibraryEntry.PresentationState {
        return if (editions == null) {
            BookLibraryEntry.PresentationState.NOT_PRESENTABLE
        } else {
            // A null edition passes a null uuid to BR.contains.
            if (BR.contains(editions.downloadedEditionsProvider.downloadedEditions(), edition?.uuid)) {
                BookLibraryEntry.PresentationState.PRESENTABLE
            } else {
                BookLibraryEntry.PresentationState.NOT_PRESENTABLE
            }
        }
    }

    fun editionState(
        edition: Edition?,
        editions: Editions?,
        gettingEditionDownloadInfo: Boolean,
        bookDownload: BookDownload?
    ): BookLibraryEntry.State {
        if (editions == null) {
            return BookLibraryEntry.State.NOT_CREATED
        }
        if (edition == null) {
            return BookLibraryEntry.State.NOT_CREATED
        }
        // Editions have no partial state. An active BookDownload or an info request gives
        // DOWNLOADING; otherwise the result depends only on whether BR.contains returns true for
        // the uuid.
        return if (bookDownload != null || gettingEditionDownloadInfo) {
            BookLibraryEntry.State.DOWNLOADING
        } else if (BR.contains(editions.downloadedEditionsProvider.downloadedEditions(), edition.uuid)) {
            BookLibraryEntry.State.DOWNLOADED
        } else {
            BookLibraryEntry.State.UNDOWNLOADED
        }
    }
}
