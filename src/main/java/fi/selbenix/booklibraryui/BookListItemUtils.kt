/*
 * Sets which read and listen buttons a list item shows, depending on the metadata type. Books and
 * podcast episodes check whether each format is available, then show either the plain button or
 * its on-disk variant from their library entries. Playlists only show the plain listen button.
 */
package fi.selbenix.booklibraryui

import android.view.View
import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.booklibraryui.fragments.details.isBookTypeAvailable
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.audioLibraryEntry
import fi.selbenix.booklibraryui.library.editionLibraryEntry
import fi.selbenix.booklibraryui.library.epubLibraryEntry
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.booklibraryui.metadata.SharedBookMetadata
import fi.selbenix.booklibraryui.playlists.PlaylistResponse
import fi.selbenix.common.Guid

fun setBookListItemButtonStates(metadata: Metadata, bookLibraryEntries: Map<Guid, BookLibraryEntry>, view: View) {
    // Metadata of any other type matches no branch, so the four buttons keep whatever visibility
    // they had before.
    when (metadata) {
        is SharedBookMetadata, is PodcastEpisode -> {
            setBookLibraryEntryItemButtonStates(metadata, bookLibraryEntries, view)
        }
        is PlaylistResponse -> {
            setPlaylistItemButtonStates(view)
        }
    }
}

private fun setBookLibraryEntryItemButtonStates(metadata: Metadata, libraryEntries: Map<Guid, BookLibraryEntry>, rootView: View) {
    // Read/download stuff
    val readDiskButton = rootView.findViewById<View>(R.id.bookListReadDiskButton)
    val readButton = rootView.findViewById<View>(R.id.bookListReadButton)
    val isReadTypeAvailable = isBookTypeAvailable(BookType.EPUB, metadata)
    val isEditionTypeAvailable = isBookTypeAvailable(BookType.EDITION, metadata)
    // The read pair covers both EPUB and EDITION formats, so either being available is enough to
    // show one read button.
    if (isReadTypeAvailable || isEditionTypeAvailable) {
        val epubLibraryEntry = metadata.epubLibraryEntry(libraryEntries)
        val editionLibraryEntry = metadata.editionLibraryEntry(libraryEntries)
        // The on-disk variant replaces the plain read button when either format's entry is on
        // disk, so only one of the two is ever visible.
        if (BookLibraryEntry.isOnDisk(epubLibraryEntry?.epubState) || BookLibraryEntry.isOnDisk(editionLibraryEntry?.editionState)) {
            readDiskButton.visibility = View.VISIBLE
            readButton.visibility = View.GONE
        } else {
            readDiskButton.visibility = View.GONE
            readButton.visibility = View.VISIBLE
        }
    } else {
        // With neither format available, both read buttons are hidden.
        readDiskButton.visibility = View.GONE
        readButton.visibility = View.GONE
    }

    // Listen/download stuff.
    val listenDiskButton = rootView.findViewById<View>(R.id.bookListListenDiskButton)
    val listenButton = rootView.findViewById<View>(R.id.bookListListenButton)
    // The listen pair follows the same rule as the read pair, using only the audiobook entry.
    if (isBookTypeAvailable(BookType.AUDIOBOOK, metadata)) {
        val audioLibraryEntry = metadata.audioLibraryEntry(libraryEntries)
        if (BookLibraryEntry.isOnDisk(audioLibraryEntry?.audiobookState)) {
            listenDiskButton.visibility = View.VISIBLE
            listenButton.visibility = View.GONE
        } else {
            listenDiskButton.visibility = View.GONE
            listenButton.visibility = View.VISIBLE
        }
    } else {
        listenDiskButton.visibility = View.GONE
        listenButton.visibility = View.GONE
    }
}

/**
 * Playlists have no read action and no on-disk state, so only the plain listen button is shown.
 */
private fun setPlaylistItemButtonStates(rootView: View) {
    // Read/download stuff
    rootView.findViewById<View>(R.id.bookListReadDiskButton).visibility = View.GONE
    rootView.findViewById<View>(R.id.bookListReadButton).visibility = View.GONE

    // Listen/download stuff.
    rootView.findViewById<View>(R.id.bookListListenDiskButton).visibility = View.GONE
    rootView.findViewById<View>(R.id.bookListListenButton).visibility = View.VISIBLE
}
