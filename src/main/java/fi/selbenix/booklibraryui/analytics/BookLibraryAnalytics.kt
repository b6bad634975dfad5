package fi.selbenix.booklibraryui.analytics

import android.app.Activity
import fi.selbenix.booklibraryui.Tab
import fi.selbenix.booklibraryui.library.Book

/**
 * Book callbacks come from AnalyticsLogger only after the book's metadata resolves, so they may
 * arrive later than the UI event.
 */
interface BookLibraryAnalytics {

    /**
     * Call when a tab in the tab bar becomes visible
     *
     * @param activity
     * @param tab
     */
    fun onDidSelectLibraryTab(activity: Activity, tab: Tab)

    /**
     * Call when a book details view is shown
     *
     * @param activity
     * @param book
     */
    fun onDidOpenBookDetailsView(activity: Activity?, book: Book)

    /**
     * Called when navigating to a new page in a book
     *
     * @param activity
     * @param book
     * @param pageNumber Page number
     * @param pageCount
     */
    fun onNavigatedToPage(activity: Activity, book: Book, pageNumber: Int, pageCount: Int)
}
