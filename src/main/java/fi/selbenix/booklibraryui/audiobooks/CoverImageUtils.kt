/*
 * Extension helpers on CoverImageStore: one picks which cover to show for a table-of-contents
 * entry, and the other prunes cover files that library metadata no longer references.
 * imageFileFromToc prefers the entry's own cover URL and falls back to the toc-level cover. It
 * relays the result through its own SingleSubject. removeUnusedCovers maps every album and track
 * cover URL to its hashed file and deletes every other file in the cover directory.
 */
package fi.selbenix.booklibraryui.audiobooks

import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.io.File
import java.net.URL

/**
 * Resolves the cover for one entry. If the entry URL is set but its fetch fails and the toc URL is
 * null, the result is a generic error. If the entry URL is null and the toc URL is set, the toc
 * cover is fetched directly. If both are null, the result is an immediate error.
 */
internal fun CoverImageStore.imageFileFromToc(toc: Toc, tocEntry: TocEntry?): Single<File> {
    val coverImageUrl = tocEntry?.coverImageUrl
    val fallbackCoverImageUrl = toc.coverImageUrl
    val subject = SingleSubject.create<File>()

    when {
        coverImageUrl != null ->
            fetchCoverImage(coverImageUrl).subscribeBy(
                onError = {
                    // Fall back to the album cover when the entry's own cover fails
                    if (fallbackCoverImageUrl != null) {
                        fetchCoverImage(fallbackCoverImageUrl).subscribeBy(
                            onError = subject::onError,
                            onSuccess = subject::onSuccess,
                        )
                    } else {
                        subject.onError(Exception("Cover art fetching failed"))
                    }
                },
                onSuccess = subject::onSuccess,
            )
        fallbackCoverImageUrl != null ->
            fetchCoverImage(fallbackCoverImageUrl).subscribeBy(
                onError = subject::onError,
                onSuccess = subject::onSuccess,
            )
        else ->
            subject.onError(Exception("No cover image URL available"))
    }

    return subject
}

internal fun CoverImageStore.removeUnusedCovers(libraryMetadata: TrackLibraryMetadata) {
    val allCovers = allCoverImageFiles() ?: return
    // Only URLs from the current metadata are kept, so files named by legacyCoverImageFile, which
    // never match a hashed name, get deleted too.
    val usedCoverUrls = buildSet {
        libraryMetadata.albums.values.forEach { album -> album.coverImageUrl?.let { add(it) } }
        libraryMetadata.tracks.values.forEach { track -> track.coverImageUrl?.let { add(it) } }
    }
    val usedCovers = usedCoverUrls.map { coverUrl -> coverImageFile(coverUrl) }.toSet()

    allCovers.forEach { cover ->
        if (!usedCovers.contains(cover)) {
            // The result of delete is ignored, and a file that stays is considered again on the
            // next run.
            cover.delete()
        }
    }
}
