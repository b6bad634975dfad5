/*
 * Maps the download and presentation status of an EPUB, an audiobook or an edition onto the shared
 * BookLibraryEntry.State and PresentationState values. Each function is a stateless translation
 * that takes the item, possibly null, and for download states a flag saying download information
 * is being fetched. A missing item yields NOT_CREATED or NOT_PRESENTABLE. When the item exists, an
 * in-progress load or fetch takes priority over disk status and reports DOWNLOADING. Editions have
 * no disk-state field, so their status comes from whether the edition's uuid is among the
 * downloaded editions.
 */
package fi.selbenix.booklibraryui.library

import fi.selbenix.booklibraryui.BooksEdition
import fi.selbenix.booklibraryui.audiobooks.Audiobook
import fi.selbenix.booklibraryui.books.Book as EpubBook
import fi.selbenix.booklibraryui.download.BookDownload
import fi.selbenix.editions.Editions

/* package */ object BookLibraryEntryState {
    fun epubState(epub: EpubBook?, gettingEpubDownloadInfo: Boolean): BookLibraryEntry.State {
        return if (epub == null) {
            BookLibraryEntry.State.NOT_CREATED
        } else {
            // A non-null loadingState or a pending download-info request means work is under way,
            // so DOWNLOADING is reported before the disk state is consulted.
            if (epub.loadingState == null && !gettingEpubDownloadInfo) {
                when (epub.diskState) {
                    EpubBook.DiskState.UNDOWNLOADED -> BookLibraryEntry.State.UNDOWNLOADED
                    EpubBook.DiskState.PARTIALLY_DOWNLOADED -> BookLibraryEntry.State.PARTIALLY_DOWNLOADED
                    EpubBook.DiskState.DOWNLOADED -> BookLibraryEntry.State.DOWNLOADED
                }
            } else {
                BookLibraryEntry.State.DOWNLOADING
            }
        }
    }

    fun audiobookState(audiobook: Audiobook?, gettingAudiobookDownloadInfo: Boolean): BookLibraryEntry.State {
        return if (audiobook == null) {
            BookLibraryEntry.State.NOT_CREATED
        } else {
            if (audiobook.loadingState == null && !gettingAudiobookDownloadInfo) {
                when (audiobook.diskState) {
                    // An audiobook that is only created, with no files yet, counts as
                    // UNDOWNLOADED, so these two disk states collapse into one entry state.
                    Audiobook.DiskState.CREATED, Audiobook.DiskState.UNDOWNLOADED -> {
                        BookLibraryEntry.State.UNDOWNLOADED
                    }
                    Audiobook.DiskState.PARTIALLY_DOWNLOADED -> {
                        BookLibraryEntry.State.PARTIALLY_DOWNLOADED
                    }
                    Audiobook.DiskState.DOWNLOADED -> {
                        BookLibraryEntry.State.DOWNLOADED
                    }
                }
            } else {
                BookLibraryEntry.State.DOWNLOADING
            }
        }
    }

    fun epubPresentationState(epub: EpubBook?): BookLibraryEntry.PresentationState {
        // A null epub, or any presentation state other than PRESENTABLE, maps to NOT_PRESENTABLE.
        return when (epub?.presentationState) {
            EpubBook.PresentationState.PRESENTABLE -> BookLibraryEntry.PresentationState.PRESENTABLE
            else -> BookLibraryEntry.PresentationState.NOT_PRESENTABLE
        }
    }

    fun audiobookPresentationState(audiobook: Audiobook?): BookLibraryEntry.PresentationState {
        return when (audiobook?.presentationState) {
            Audiobook.PresentationState.PRESENTABLE -> BookLibraryEntry.PresentationState.PRESENTABLE
            else -> BookLibraryEntry.PresentationState.NOT_PRESENTABLE
        }
    }

    fun editionState(
        edition: BooksEdition?,
        editions: Editions?,
        gettingEditionDownloadInfo: Boolean,
        bookDownload: BookDownload?
    ): BookLibraryEntry.State {
        // Without an Editions instance nothing can be looked up, so the result is NOT_CREATED, the
        // same as for a null edition.
        return if (editions == null) {
            BookLibraryEntry.State.NOT_CREATED
        } else {
            if (edition == null) {
                BookLibraryEntry.State.NOT_CREATED
            } else {
                // A pending BookDownload or download-info request wins; otherwise uuid membership
                // in downloadedEditions decides, so editions never report PARTIALLY_DOWNLOADED.
                if (bookDownload == null && !gettingEditionDownloadInfo) {
                    val isDownloaded = editions.downloadedEditionsProvider.downloadedEditions()
                        .any { it.id == edition.uuid }
                    return if (isDownloaded) {
                        BookLibraryEntry.State.DOWNLOADED
                    } else {
                        BookLibraryEntry.State.UNDOWNLOADED
                    }
                } else {
                    BookLibraryEntry.State.DOWNLOADING
                }
            }
        }
    }

    fun editionPresentationState(
        edition: BooksEdition?,
        editions: Editions?
    ): BookLibraryEntry.PresentationState {
        // A null editions or provider collapses the chain to false through the elvis, giving
        // NOT_PRESENTABLE; presentable here means only that the edition is downloaded, regardless
        // of any download in progress.
        val isPresentable = editions?.downloadedEditionsProvider?.downloadedEditions()
            ?.any { it.id == edition?.uuid }
            ?: false
        return if (isPresentable) {
            BookLibraryEntry.PresentationState.PRESENTABLE
        } else {
            BookLibraryEntry.PresentationState.NOT_PRESENTABLE
        }
    }
}
