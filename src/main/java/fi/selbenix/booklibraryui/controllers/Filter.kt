/*
 * Lists the library filters and maps each one to the drawable and string resources used to show
 * it.
 */
package fi.selbenix.booklibraryui.controllers

import fi.selbenix.booklibraryui.R

enum class Filter {
    ALL,
    AUDIOBOOKS,
    EBOOKS,
    CURRENTLY_READING,
    COMPLETED,
    DOWNLOADED,
    MUSIC,
    PLAYLISTS,
    PODCASTS,
    UPCOMING,
    ;

    /**
     * Icon drawable for the filter. Because the when covers every constant with no else, a new
     * constant will not compile until it gets a case here and in titleResourceId.
     */
    internal val imageResourceId: Int
        get() = when (this) {
            ALL -> R.drawable.booklibraryui_filter_all
            AUDIOBOOKS -> R.drawable.booklibraryui_filter_audiobooks
            // EBOOKS pairs the "books" drawable with the "epubs" title string, so the two resource
            // names do not follow the same pattern for this filter.
            EBOOKS -> R.drawable.booklibraryui_filter_books
            CURRENTLY_READING -> R.drawable.booklibraryui_filter_currently_reading
            COMPLETED -> R.drawable.booklibraryui_filter_completed
            DOWNLOADED -> R.drawable.booklibraryui_filter_downloaded
            PLAYLISTS -> R.drawable.booklibraryui_filter_playlists
            MUSIC -> R.drawable.booklibraryui_filter_music
            PODCASTS -> R.drawable.booklibraryui_filter_podcasts
            UPCOMING -> R.drawable.booklibraryui_filter_upcoming
        }

    /**
     * Title string for the filter. It is used with the icon wherever a single filter is shown, as
     * in FilterListViewSelectorController.updateView.
     */
    internal val titleResourceId: Int
        get() = when (this) {
            ALL -> R.string.booklibraryui_filter_all
            AUDIOBOOKS -> R.string.booklibraryui_filter_audiobooks
            EBOOKS -> R.string.booklibraryui_filter_epubs
            CURRENTLY_READING -> R.string.booklibraryui_filter_currently_reading
            COMPLETED -> R.string.booklibraryui_filter_completed
            DOWNLOADED -> R.string.booklibraryui_filter_downloaded
            PLAYLISTS -> R.string.booklibraryui_filter_playlists
            MUSIC -> R.string.booklibraryui_filter_music
            PODCASTS -> R.string.booklibraryui_filter_podcasts
            UPCOMING -> R.string.booklibraryui_filter_upcoming
        }
}
