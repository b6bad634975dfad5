/*
 * Turns reader analytics events for the one open edition into book-event-logger calls and
 * ad-manager page display events. onDidOpenEdition must run first: it sets the active book and a
 * fresh page State, and until then every event is dropped with a warning. onAnalyticsEvent checks
 * the event's issue id against the open edition, forwards page navigation and records progress in
 * that book's State. When the reading activity is destroyed, it clears both the active book and
 * its State.
 */
package fi.selbenix.booklibraryui.analytics

import fi.selbenix.ads.AdManager
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.library.BookLibraryEntry
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.editions.AnalyticsEvent
import fi.selbenix.editions.AnalyticsEventId
import fi.selbenix.editions.AnalyticsListener
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.subjects.PublishSubject
import org.json.JSONArray
import org.json.JSONObject

class EditionsEventLogger(adManager: AdManager) : AnalyticsListener {

    /**
     * Emits the book's guid each time a navigation event reports the last page; exposed as an
     * Observable so callers can only observe it.
     */
    val didCompleteEdition: Observable<Guid>

    private val adManager: AdManager
    private val bookEventLogger: ProviderSingleWrapper<Optional<BookEventLogger>> = Provider.bookEventLogger
    /**
     * Holds page progress per book guid; an entry is created in onDidOpenEdition and removed when
     * the reading activity is destroyed.
     */
    private val states: MutableMap<Guid, State> = LinkedHashMap()
    private val didCompleteEditionSubject: PublishSubject<Guid> = PublishSubject.create()

    private var activeBook: BookLibraryEntry? = null
    /**
     * These are written into page display data after guid and pages, so a key named guid or pages
     * here replaces those values.
     */
    var extraAttributes: Map<String, Any>? = null

    init {
        this.adManager = adManager
        this.didCompleteEdition = didCompleteEditionSubject
    }

    override fun onAnalyticsEvent(event: AnalyticsEvent) {
        val book = activeBook ?: run {
            Log.warn { "Event for book that's not active: $event" }
            return
        }

        val receivedEditionId = event.parameters["IssueGuid"] as String?
            ?: run {
                Log.warn { "No UUID found in event: $event" }
                return
            }

        // The event is rejected when the book has no edition uuid or the ids differ; on a match,
        // let yields Unit, so the elvis branch does not run.
        book.edition?.uuid?.toString()?.let { editionId ->
            if (receivedEditionId != editionId) {
                Log.warn { "UUIDs don't match. Got '$receivedEditionId', expected '$editionId" }
                return
            }
        } ?: run {
            Log.warn { "No edition UUID found in book: ${book.guid}" }
            return
        }

        when (event.name) {
            AnalyticsEventId.EVENT_DID_NAVIGATE_TO_PAGE -> {
                val pageNumber = event.parameters["IssuePageNumber"] as String?
                    ?: run {
                        Log.warn { "Page number not received: $event" }
                        return
                    }

                val pageCount = event.parameters["IssuePageCount"] as String?
                    ?: run {
                        Log.warn { "Page count not received: $event" }
                        return
                    }

                // The values are compared as strings, so completion fires again every time the
                // last page is reached.
                if (pageNumber == pageCount) {
                    didCompleteEditionSubject.onNext(book.guid)
                }

                logger { it.logEvent("Did change book page", book.guid, BookType.EDITION, mapOf(
                        "BookCurrentPage" to pageNumber,
                        "BookTotalPages" to pageCount
                )) }

                // A parse failure becomes -1, the same as the unset marker, so page display
                // logging stays off until a valid pair arrives. Example: with State at 3 of 10, an
                // event with 4 and 10 logs a display with 10 pages; a following 6 and 10 logs
                // nothing and only stores 6 of 10.
                states.get(book.guid)?.let { state ->
                    val pageNumberInt = try {
                        pageNumber.toInt()
                    } catch (e: Throwable) {
                        Log.warn(e)
                        null
                    } ?: -1
                    val pageCountInt = try {
                        pageCount.toInt()
                    } catch (e: Throwable) {
                        Log.warn(e)
                        null
                    } ?: -1

                    // A page display is logged only when advancing by exactly one page in the same edition layout
                    if (state.hasCurrentPage && state.currentPageCount == pageCountInt && state.currentPageNumber + 1 == pageNumberInt) {
                        logPageDisplayEvent(book, pageCountInt)
                    }

                    // This is stored even when no display was logged, so the next step is compared
                    // against this page.
                    state.currentPageNumber = pageNumberInt
                    state.currentPageCount = pageCountInt
                } ?: run {
                    Log.warn("No state available for GUID on navigation event: ${book.guid}")
                    RichieErrorReporting.sendErrorReport("No state available on navigation event", "Extra info", mapOf("GUID" to book.guid.toString()))
                }
            }
            AnalyticsEventId.EVENT_DID_DESTROY_READING_ACTIVITY -> {
                logger { it.logEvent("Did end reading book", book.guid, BookType.EDITION) }
                // From here on, events are dropped until onDidOpenEdition runs again.
                activeBook = null
                states.remove(book.guid)
            }
            else -> {
                Log.verbose { "Unhandled event: $event" }
            }
        }
    }

    /**
     * A book without an edition is ignored and any previous active book stays active. Otherwise
     * any State for the same guid is replaced, which resets its progress.
     */
    internal fun onDidOpenEdition(bookLibraryEntry: BookLibraryEntry) {
        if (bookLibraryEntry.edition == null) {
            Log.warn { "Book does not contain edition." }
            return
        }
        activeBook = bookLibraryEntry
        states.put(bookLibraryEntry.guid, State())
        logger { it.logEvent("Did start reading book", bookLibraryEntry.guid, BookType.EDITION) }
    }

    /**
     * Runs the callback once the provider delivers; when the Optional is empty, the event is
     * silently dropped.
     */
    private fun logger(loggerCompletion: (logger: BookEventLogger) -> Unit) {
        bookEventLogger.get { optional ->
            optional.value?.let(loggerCompletion)
        }
    }

    /**
     * Any exception from building the JSON or from the ad manager is logged and reported rather
     * than thrown, so navigation handling goes on.
     */
    private fun logPageDisplayEvent(book: BookLibraryEntry, pages: Int) {
        try {
            val path = JSONArray()
            path.put("edition")
            path.put("page")
            path.put("display")

            val data = JSONObject()
            data.put("guid", book.guid.toString())
            data.put("pages", pages)
            extraAttributes?.let { extras ->
                for (key in extras.keys) {
                    data.put(key, extras[key])
                }
            }

            adManager.addAnalyticsEvent("book", path, data)
        } catch (e: Exception) {
            Log.error("Cannot log page display event", e)
            RichieErrorReporting.sendErrorReport(e)
        }
    }

    /**
     * For both fields, -1 means unknown; hasCurrentPage is true only when both are set.
     */
    data class State(
            var currentPageNumber: Int = -1,
            var currentPageCount: Int = -1
    ) {
        val hasCurrentPage: Boolean
            get() = currentPageNumber != -1 && currentPageCount != -1
    }
}
