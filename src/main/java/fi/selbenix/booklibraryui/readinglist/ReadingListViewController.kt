/*
 * Drives a reading-list toggle button for one book's metadata. The button shows as selected when
 * any of the metadata's guids is in the reading list or any matching library entry is fully
 * downloaded. A click either adds all the guids or, after a confirmation dialog, removes them or
 * deletes the downloaded entries. The login requirement is read once from resources; if it is set
 * and the token provider has no token, a toast is shown instead. Both the displayed state and the
 * toggle go through the ReadingListController obtained from Provider.
 */
package fi.selbenix.booklibraryui.readinglist

import android.widget.TextView
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.library.BookLibrary
import fi.selbenix.booklibraryui.library.existingLibraryEntries
import fi.selbenix.booklibraryui.library.guids
import fi.selbenix.booklibraryui.library.isAnythingFullyDownloaded
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.shared.TokenProvider

/**
 * Handles the reading list and logic related to add/remove books from reading list.
 */
class ReadingListViewController(
    private val secondaryReadingListContainer: ViewGroup,
    private val secondaryText: TextView,
    private val bookLibrary: BookLibrary,
    private val metadata: Metadata,
    private val tokenProvider: TokenProvider,
) {

    private val readingListController: ProviderSingleWrapper<ReadingListController> = Provider.readingListController
    private val resources = secondaryText.context.resources
    private val readingListRequiresLogin = resources.getBoolean(R.bool.booklibraryui_reading_list_requires_login)

    init {
        secondaryReadingListContainer.setOnClickListener {
            // The token is checked on every click, so logging in later enables the toggle without
            // recreating this object.
            if (readingListRequiresLogin && !tokenProvider.hasToken) {
                Toast.makeText(
                    secondaryReadingListContainer.context,
                    R.string.booklibraryui_detail_reading_list_not_logged_in,
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                toggleReadingListMembership()
            }
        }
        // Sets the initial selected state and label on construction.
        update()
    }

    fun update() {
        readingListController.get { readingListController ->
            val containedInReadingList = metadata.guids().any { guid ->
                readingListController.readingListContainsGuid(guid)
            }

            val libraryEntries = bookLibrary.existingLibraryEntries(metadata)
            val anythingIsFullyDownloaded = metadata.isAnythingFullyDownloaded(libraryEntries)

            if (containedInReadingList || anythingIsFullyDownloaded) {
                secondaryReadingListContainer.isSelected = true
                secondaryText.text = resources.getString(R.string.booklibraryui_detail_secondary_reading_list_selected)
            } else {
                secondaryReadingListContainer.isSelected = false
                secondaryText.text = resources.getString(R.string.booklibraryui_detail_secondary_reading_list_unselected)
            }
        }
    }

    private fun toggleReadingListMembership() {
        val context = secondaryReadingListContainer.context

        readingListController.get { readingListController ->
            val containedInReadingList = metadata.guids().any { guid ->
                readingListController.readingListContainsGuid(guid)
            }

            val libraryEntries = bookLibrary.existingLibraryEntries(metadata)
            val anythingIsFullyDownloaded = metadata.isAnythingFullyDownloaded(libraryEntries)
            // Uses the same test as update, so the dialog appears in the cases where the button is
            // shown as selected.
            if (containedInReadingList || anythingIsFullyDownloaded) {
                val alertBuilder = AlertDialog.Builder(context).setMessage(context.getString(R.string.booklibraryui_delete_book_alert_message))

                val deleteButtonText = context.getString(R.string.booklibraryui_delete_book_alert_delete)
                alertBuilder.setPositiveButton(deleteButtonText) { _, _ ->
                    if (containedInReadingList) {
                        readingListController.removeFromReadingList(metadata.guids())
                    } else {
                        libraryEntries.values.forEach { entry -> entry.delete() }
                    }
                }.setNegativeButton(context.getString(R.string.booklibraryui_delete_books_alert_cancel)) { _, _ -> }

                alertBuilder.create().show()
            } else {
                // Nothing is listed or downloaded, so all guids are added without confirmation;
                // the controller skips any already listed.
                readingListController.addToReadingList(metadata.guids())
            }
        }
    }
}
