/*
 * Turns book-library UI callbacks into analytics calls: opening a book's details and selecting the
 * podcasts tab send section views, and moving to a page sends an event carrying reading progress.
 * Analytics is resolved from the Koin scope only when the first callback needs it.
 */
package fi.hs.android.library

import android.app.Activity
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.EventType
import fi.selbenix.booklibraryui.Tab
import fi.selbenix.booklibraryui.analytics.BookLibraryAnalytics
import fi.selbenix.booklibraryui.library.Book
import org.koin.core.scope.Scope

internal class LibraryAnalyticsListener(scope: Scope) : BookLibraryAnalytics {

    /**
     * Synchronized lazy resolves the instance once, even if callbacks arrive on different threads.
     */
    val analytics: Analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<Analytics>()
    }

    override fun onDidOpenBookDetailsView(activity: Activity?, book: Book) {
        // With a null activity no section view is sent.
        activity?.let {
            // For example, a podcast titled "X" gives "Kirjasto/Podcast/X".
            val sectionPath = String.format(
                "Kirjasto/%1\$s/%2\$s",
                if (book.isPodcast) "Podcast" else "Kirja",
                book.title
            )
            analytics.sendSectionView(
                activity = activity,
                customTitle = sectionPath,
                eventType = EventType.Appear
            )
        }
    }

    override fun onDidSelectLibraryTab(activity: Activity, tab: Tab) {
        pageName(tab)?.let { pageName ->
            analytics.sendSectionView(
                activity = activity,
                customTitle = pageName,
                eventType = EventType.Appear
            )
        }
    }

    private fun pageName(tab: Tab): String? {
        return when (tab) {
            Tab.PODCASTS -> "Kirjasto/Podcastit"
            // Only PODCASTS has a page name, so selecting any other tab sends nothing; the
            // exhaustive when will not compile if a new Tab value is added.
            Tab.FEATURED, Tab.MUSIC, Tab.LIBRARY, Tab.SEARCH, Tab.ALL_BOOKS -> null
        }
    }

    override fun onNavigatedToPage(
        activity: Activity,
        book: Book,
        pageNumber: Int,
        pageCount: Int
    ) {
        // Integer division truncates, so page 3 of 8 gives 300 / 8 = 37 and the action "page 37%".
        val percentage = String.format("page %1\$d%%", (pageNumber * 100) / pageCount)
        analytics.sendEvent(
            category = "hskirjasto",
            action = percentage,
            label = book.title
        )
    }

}
