/*
 * Shows a dialog of actions for one book: one row per available format (audiobook, EPUB, edition),
 * plus an optional read/unread row. show inflates the rows, tags each with a fixed integer view id
 * and keeps the container. It then calls update, which finds the rows again by those ids and fills
 * in their titles, icons and click handlers from the library entries. update can be called again
 * while the dialog is open to refresh download state and progress. Row clicks are forwarded to the
 * Listener; cancelling the dialog clears the dialog reference and drops the listener, which is
 * never set again.
 */
package fi.selbenix.booklibraryui.controllers

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiBookActionsMenuItemBinding
import fi.selbenix.booklibraryui.feed.MediaKind
import fi.selbenix.booklibraryui.fragments.details.isBookTypeAvailable
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.booklibraryui.library.audioLibraryEntry
import fi.selbenix.booklibraryui.library.editionLibraryEntry
import fi.selbenix.booklibraryui.library.epubLibraryEntry
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.Log

/**
 * Controller for the book actions menu dialog.
 */
internal class BookActionsMenuController(listener: Listener) {
    /**
     * Held as nullable so it can be dropped on cancel; after that, clicks and close events reach
     * nobody.
     */
    private var listener: Listener? = listener
    /**
     * Non-null from the moment show creates the dialog until it is cancelled; show uses it to
     * refuse a second dialog.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set by show and read by update to find rows by id; while it is null, update does nothing.
     */
    private var contentView: LinearLayout? = null

    /**
     * Format rows report DOWNLOAD or DELETE through onDidClickItem, the read row reports
     * MARK_AS_READ or MARK_AS_UNREAD through onDidClickMarkAsRead, and onDidCloseDialog fires when
     * the dialog is cancelled.
     */
    internal interface Listener {
        fun onDidClickItem(type: BookType, action: Action)
        fun onDidClickMarkAsRead(action: Action)
        fun onDidCloseDialog()
    }

    /**
     * A row cancelling a running download also reports DELETE, so a listener cannot tell cancel
     * from delete by the action alone.
     */
    internal enum class Action {
        DOWNLOAD, DELETE, MARK_AS_READ, MARK_AS_UNREAD
    }

    /**
     * Show the actions menu for a book.
     * @param activity The activity to present the dialog on
     * @param libraryEntries Dictionary of book library items
     * @param metadata metadata of the book
     * @param isCompleted `null` hides the mark as read item,
     * `true` offers marking as unread, `false` offers marking as read
     */
    @SuppressLint("InflateParams")
    fun show(
        activity: Activity,
        libraryEntries: Map<Guid, BookLibraryEntry>,
        metadata: Metadata,
        isCompleted: Boolean?
    ) {
        // A second call while open is ignored along with its new data; callers refresh an open
        // dialog through update instead.
        if (this.dialog != null) {
            Log.debug { "Already showing dialog" }
            return
        }

        val inflater = activity.layoutInflater
        val contentView = inflater.inflate(
            R.layout.booklibraryui_book_actions_menu,
            null
        ) as LinearLayout

        // The order of these blocks fixes the row order: audiobook, EPUB, edition, then read
        // state. Only the icon is set here; update supplies titles and handlers.
        if (isBookTypeAvailable(BookType.AUDIOBOOK, metadata)) {
            BooklibraryuiBookActionsMenuItemBinding.inflate(inflater, null, false)
                .apply {
                    booklibraryuiBookActionsMenuItemIcon.setImageResource(R.drawable.booklibraryui_book_actions_download_audiobook)
                    // update finds the row through this id, so the four ITEM_ID values must stay
                    // distinct within the container.
                    root.id = ITEM_ID_AUDIOBOOK
                    contentView.addView(root)
                }

        }
        if (isBookTypeAvailable(BookType.EPUB, metadata)) {
            BooklibraryuiBookActionsMenuItemBinding.inflate(inflater, null, false)
                .apply {
                    booklibraryuiBookActionsMenuItemIcon.setImageResource(R.drawable.booklibraryui_book_actions_download_epub)
                    root.id = ITEM_ID_EPUB
                    contentView.addView(root)
                }
        }
        if (isBookTypeAvailable(BookType.EDITION, metadata)) {
            BooklibraryuiBookActionsMenuItemBinding.inflate(inflater, null, false)
                .apply {
                    booklibraryuiBookActionsMenuItemIcon.setImageResource(R.drawable.booklibraryui_book_actions_download_epub)
                    root.id = ITEM_ID_EDITION
                    contentView.addView(root)
                }
        }

        // The mark as read item is shown only when the completion state is known
        if (isCompleted != null) {
            BooklibraryuiBookActionsMenuItemBinding.inflate(inflater, null, false)
                .apply {
                    booklibraryuiBookActionsMenuItemIcon.setImageResource(R.drawable.booklibraryui_book_actions_mark_as_read)
                    root.id = ITEM_ID_MARK_AS_READ
                    contentView.addView(root)
                }
        }
        // Must be stored before update is called, because update returns at once while contentView
        // is null.
        this.contentView = contentView

        // Filling the rows before the dialog is created means its first frame already shows the
        // right text and handlers.
        update(libraryEntries, metadata, isCompleted)
        // Only the cancel path is hooked, so onDidCloseDialog runs when the dialog is cancelled.
        this.dialog = AlertDialog.Builder(activity)
            .setView(contentView)
            .setOnCancelListener { onDidCloseDialog() }
            .create()
        this.dialog?.show()
    }

    /**
     * Updates the dialog items with fresh library entry data.
     */
    fun update(
        libraryEntries: Map<Guid, BookLibraryEntry>,
        metadata: Metadata,
        isCompleted: Boolean?
    ) {
        // Calls made before show, or before any row exists, end here without effect.
        val contentView = this.contentView ?: return

        // Handle audiobooks and main "Download" element
        contentView.findViewById<View>(ITEM_ID_AUDIOBOOK)?.also { item ->
            val libraryEntry = metadata.audioLibraryEntry(libraryEntries)

            // A missing library entry counts as NOT_CREATED, so the row offers a download. Each
            // when has no else, so it must cover every MediaKind; a new kind forces a new string
            // choice here.
            item.updateBookItem(
                state = libraryEntry?.audiobookState ?: BookLibraryEntry.State.NOT_CREATED,
                type = BookType.AUDIOBOOK,
                deleteStringId = when (metadata.kind) {
                    MediaKind.BOOK -> R.string.booklibraryui_book_actions_delete_audiobook
                    MediaKind.ALBUM -> R.string.booklibraryui_book_actions_delete_album
                    MediaKind.PLAYLIST -> R.string.booklibraryui_book_actions_delete_playlist
                    MediaKind.PODCAST -> R.string.booklibraryui_book_actions_delete_podcast
                },
                deletePartialStringId = when (metadata.kind) {
                    MediaKind.BOOK -> R.string.booklibraryui_book_actions_delete_audiobook_partial
                    MediaKind.ALBUM -> R.string.booklibraryui_book_actions_delete_album_partial
                    MediaKind.PLAYLIST -> R.string.booklibraryui_book_actions_delete_playlist_partial
                    MediaKind.PODCAST -> R.string.booklibraryui_book_actions_delete_podcast_partial
                },
                downloadIconId = R.drawable.booklibraryui_book_actions_download_audiobook,
                downloadStringId = when (metadata.kind) {
                    MediaKind.BOOK -> R.string.booklibraryui_book_actions_download_audiobook
                    MediaKind.ALBUM -> R.string.booklibraryui_book_actions_download_album
                    MediaKind.PLAYLIST -> R.string.booklibraryui_book_actions_download_playlist
                    MediaKind.PODCAST -> R.string.booklibraryui_book_actions_download_podcast
                },
                progress = libraryEntry?.audiobookDownloadProgress
            )
        }

        // Handle EPUBs and main "Download" element
        contentView.findViewById<View>(ITEM_ID_EPUB)?.also { item ->
            val libraryEntry = metadata.epubLibraryEntry(libraryEntries)
            // Same pattern as the audiobook row, with fixed EPUB strings instead of choices by
            // media kind.
            val state = libraryEntry?.epubState ?: BookLibraryEntry.State.NOT_CREATED

            item.updateBookItem(
                state = state,
                type = BookType.EPUB,
                deleteStringId = R.string.booklibraryui_book_actions_delete_epub,
                deletePartialStringId = R.string.booklibraryui_book_actions_delete_epub_partial,
                downloadIconId = R.drawable.booklibraryui_book_actions_download_epub,
                downloadStringId = R.string.booklibraryui_book_actions_download_epub,
                progress = libraryEntry?.epubDownloadProgress
            )
        }

        // Handle Editions and main "Download" element
        contentView.findViewById<View>(ITEM_ID_EDITION)?.also { item ->
            val libraryEntry = metadata.editionLibraryEntry(libraryEntries)
            // Edition rows reuse the EPUB download icon but have their own delete and download
            // strings.
            val state = libraryEntry?.editionState ?: BookLibraryEntry.State.NOT_CREATED

            item.updateBookItem(
                state = state,
                type = BookType.EDITION,
                deleteStringId = R.string.booklibraryui_book_actions_delete_edition,
                deletePartialStringId = R.string.booklibraryui_book_actions_delete_edition_partial,
                downloadIconId = R.drawable.booklibraryui_book_actions_download_epub,
                downloadStringId = R.string.booklibraryui_book_actions_download_edition,
                progress = libraryEntry?.editionDownloadProgress
            )
        }

        // Handle Mark as read element
        contentView.findViewById<View>(ITEM_ID_MARK_AS_READ)?.also { item ->
            val resources = contentView.resources
            val title: String
            @DrawableRes val icon: Int
            val action: Action

            // Both false and null fall to the else branch. For example, a row created with
            // isCompleted = false and later updated with null still offers "mark as read".
            if (isCompleted == true) {
                title = when (metadata.kind) {
                    MediaKind.BOOK -> resources.getString(R.string.booklibraryui_book_actions_mark_as_unread)
                    MediaKind.ALBUM,
                    MediaKind.PLAYLIST,
                    MediaKind.PODCAST -> resources.getString(
                        R.string.booklibraryui_book_actions_mark_as_unlistened
                    )
                }
                icon = R.drawable.booklibraryui_book_actions_mark_as_unread
                action = Action.MARK_AS_UNREAD
            } else {
                title = when (metadata.kind) {
                    MediaKind.BOOK -> resources.getString(R.string.booklibraryui_book_actions_mark_as_read)
                    MediaKind.ALBUM,
                    MediaKind.PLAYLIST,
                    MediaKind.PODCAST -> resources.getString(
                        R.string.booklibraryui_book_actions_mark_as_listened
                    )
                }
                icon = R.drawable.booklibraryui_book_actions_mark_as_read
                action = Action.MARK_AS_READ
            }
            // These ids come from the item layout inflated in show, which every row shares.
            item.findViewById<TextView>(R.id.booklibraryui_book_actions_menu_item_title).apply {
                text = title
            }
            item.findViewById<ImageView>(R.id.booklibraryui_book_actions_menu_item_icon).apply {
                setImageResource(icon)
            }
            // The listener is replaced on each update, so a click always reports the action shown
            // at that moment.
            item.setOnClickListener {
                onDidClickMarkAsRead(action)
            }
        }
    }

    /**
     * Turns a download state into the row's icon, title and click action. Downloaded, partial and
     * downloading rows all offer a delete-style action; undownloaded and not-created rows offer
     * download. Any other state leaves the row's previous text and handler in place.
     */
    private fun View.updateBookItem(
        state: BookLibraryEntry.State,
        type: BookType,
        @StringRes deleteStringId: Int,
        @StringRes deletePartialStringId: Int,
        @DrawableRes downloadIconId: Int,
        @StringRes downloadStringId: Int,
        progress: Int?
    ) {
        // These lookups run on each call instead of being cached, since the receiver view differs
        // per row.
        fun title(): TextView = findViewById(R.id.booklibraryui_book_actions_menu_item_title)

        fun icon(): ImageView = findViewById(R.id.booklibraryui_book_actions_menu_item_icon)

        when (state) {
            BookLibraryEntry.State.DOWNLOADED -> {
                icon().setImageResource(R.drawable.booklibraryui_book_actions_download_delete)
                title().setText(deleteStringId)
                setOnClickListener {
                    onDidClickItem(type, Action.DELETE)
                }
            }
            // Differs from DOWNLOADED only in its title string.
            BookLibraryEntry.State.PARTIALLY_DOWNLOADED -> {
                icon().setImageResource(R.drawable.booklibraryui_book_actions_download_delete)
                title().setText(deletePartialStringId)
                setOnClickListener {
                    onDidClickItem(type, Action.DELETE)
                }
            }
            BookLibraryEntry.State.DOWNLOADING -> {
                icon().setImageResource(R.drawable.booklibraryui_book_actions_download_delete)
                // "%%" prints a literal percent sign: progress 42 gives "(42%)". A null progress
                // gives an empty string, so the cancel text shows no number.
                val progressString = progress?.let { "(%d%%)".format(it) } ?: ""
                title().text = resources.getString(
                    R.string.booklibraryui_book_actions_cancel_download,
                    progressString
                )
                setOnClickListener {
                    onDidClickItem(type, Action.DELETE)
                }
            }
            // Both states look the same to the user: the row offers a fresh download with the
            // format's own icon and text.
            BookLibraryEntry.State.UNDOWNLOADED,
            BookLibraryEntry.State.NOT_CREATED -> {
                icon().setImageResource(downloadIconId)
                title().setText(downloadStringId)
                setOnClickListener {
                    onDidClickItem(type, Action.DOWNLOAD)
                }
            }
            else -> {}
        }
    }

    /**
     * Clearing dialog lets a later show open a new dialog. The listener is notified before it is
     * dropped, so it gets exactly this one close callback.
     */
    private fun onDidCloseDialog() {
        dialog = null
        listener?.onDidCloseDialog()
        listener = null
    }

    /**
     * Safe-call forwarding: after a close clears the listener, clicks are silently dropped.
     */
    private fun onDidClickItem(type: BookType, action: Action) {
        listener?.onDidClickItem(type, action)
    }

    private fun onDidClickMarkAsRead(action: Action) {
        listener?.onDidClickMarkAsRead(action)
    }
}

/**
 * View ids assigned at runtime to the inflated rows; update relies on them to find each row.
 */
private const val ITEM_ID_AUDIOBOOK = 1
private const val ITEM_ID_EPUB = 2
private const val ITEM_ID_EDITION = 3
private const val ITEM_ID_MARK_AS_READ = 4

/**
 * Convenience computed property for epubLoadingState on BookLibraryEntry, that returns progress in percentage value
 */
private val BookLibraryEntry.epubDownloadProgress: Int?
    get() {
        // Uses the byte counts of a single EPUB download; an absent loading state gives null, so
        // no percentage is shown.
        return epubLoadingState?.let {
            progress(it.bytesDownloaded, it.expectedByteLength)
        }
    }

/**
 * Convenience computed property for audiobookLoadingState on BookLibraryEntry, that returns progress in percentage value
 */
private val BookLibraryEntry.audiobookDownloadProgress: Int?
    get() {
        // Uses the totals across the whole audiobook download rather than any single part.
        return audiobookLoadingState?.let {
            progress(
                it.totalBytesDownloaded,
                it.totalExpectedByteLength
            )
        }
    }

/**
 * Convenience computed property for editionLoadingState on BookLibraryEntry, that returns progress in percentage value
 */
private val BookLibraryEntry.editionDownloadProgress: Int?
    get() {
        // Scales a fractional progress by 100 and truncates, so 0.456 becomes 45; unlike the
        // byte-based helpers, this never yields null for an existing state.
        return editionLoadingState?.let {
            (it.progress * 100.0).toInt()
        }
    }

/**
 * Integer division truncates: 512 of 2048 bytes gives (512 * 100) / 2048 = 25. The guard requires
 * both values to be positive, which also keeps a zero divisor out.
 */
private fun progress(
    bytesDownloaded: Long,
    expectedByteLength: Long
): Int? =
    if (bytesDownloaded > 0 && expectedByteLength > 0) {
        ((bytesDownloaded * 100) / expectedByteLength).toInt()
    } else {
        // Nothing downloaded yet or an unknown total both give null, which the caller shows as no
        // percentage.
        null
    }
