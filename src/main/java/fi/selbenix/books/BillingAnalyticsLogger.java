/*
 * Turns reader navigation events into a "book" analytics event with path ["page","display"], sent
 * through AdManager. Per-book page state is kept in a map keyed by GUID. onPresented creates the
 * state, onLayoutChanged and onNavigatedToPage update it, and onDismissed removes it. An event is
 * logged only for a forward step of exactly one page with an unchanged page count. Events for a
 * book without state only produce warnings, and on navigation also an error report, so onPresented
 * must come first.
 */
package fi.selbenix.books;

import android.app.Activity;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.common.utils.RichieErrorReporting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingAnalyticsLogger implements ReaderUiEventListener {
    private final AdManager mAdManager;
    private final HashMap<Guid, BookState> mStates;
    /**
     * The map itself is stored, not a copy. Its entries are written after "guid" and "pages" and
     * overwrite them on equal keys.
     */
    private Map<String, Object> mExtraAttributes;

    public BillingAnalyticsLogger(AdManager adManager) {
        mAdManager = adManager;
        mStates = new HashMap<>();
    }

    /**
     * Every exception is caught, logged and reported, so analytics failures never reach the reader
     * callbacks.
     */
    private void logPageDisplayEvent(Book book, int pageCount) {
        try {
            JSONArray path = new JSONArray();
            path.put("page");
            path.put("display");
            
            JSONObject actionJSON = new JSONObject();
            actionJSON.put("guid", book.getGuid().toString());
            actionJSON.put("pages", pageCount);
            if (mExtraAttributes != null) {
                for (String key : mExtraAttributes.keySet()) {
                    actionJSON.put(key, mExtraAttributes.get(key));
                }
            }
            
            mAdManager.addAnalyticsEvent("book", path, actionJSON);
        } catch (Exception e) {
            Log.error("Cannot log page display event", e);
            RichieErrorReporting.INSTANCE.sendErrorReport(e);
        }
    }

    @Override
    public void onDismissed(Book book) {
        mStates.remove(book.getGuid());
    }

    @Override
    public void onFontSizeChanged(Book book, int size) {

    }

    @Override
    public void onLayoutChanged(Book book,
                                Orientation orientation,
                                int pageNumber,
                                int pageCount) {
        // Layout changes repaginate the book, so the new page and count become the baseline
        // without logging an event.
        BookState state = mStates.get(book.getGuid());
        if (state == null) {
            Log.warn("No state available for GUID: " + book.getGuid());
        } else {
            state.currentPageNumber = pageNumber;
            state.currentPageCount = pageCount;
        }
    }

    @Override
    public void onNavigatedToPage(Activity activity,
                                  Book book,
                                  int pageNumber,
                                  int pageCount) {
        BookState oldState = mStates.get(book.getGuid());
        if (oldState == null) {
            String message = "No state available for GUID on navigation event: " + book.getGuid();
            Log.warn(message);
            RichieErrorReporting.INSTANCE.sendErrorReport(message);
        } else {
            // Example: stored page 4 of 120, then navigation to 5 of 120, gives an event.
            // Navigation to 7, or to 5 of 130, gives none. The first navigation after onPresented
            // never logs, because the state still holds -1.
            boolean shouldLogEvent = oldState.hasCurrentPage();
            shouldLogEvent = shouldLogEvent && oldState.currentPageCount == pageCount;
            shouldLogEvent = shouldLogEvent && oldState.currentPageNumber + 1 == pageNumber;

            if (shouldLogEvent) {
                logPageDisplayEvent(book, pageCount);
            }

            oldState.currentPageNumber = pageNumber;
            oldState.currentPageCount = pageCount;
        }
    }

    @Override
    public void onPresented(Book book, String themeName, Orientation orientation) {
        // Presenting a book again replaces its state and resets the baseline.
        BookState state = new BookState();
        mStates.put(book.getGuid(), state);
    }

    @Override
    public void onThemeChanged(Book book, String currentThemeName) {

    }

    @Override
    public void onTocClosed(Book book) {

    }

    @Override
    public void onTocOpened(Book book) {

    }


    public void setExtraAttributes(Map<String, Object> extraAttributes) {
        mExtraAttributes = extraAttributes;
    }


    /**
     * -1 in either field means no page has been recorded yet.
     */
    public class BookState {
        public int currentPageNumber;
        public int currentPageCount;

        public BookState() {
            currentPageNumber = -1;
            currentPageCount = -1;
        }

        public boolean hasCurrentPage() {
            return currentPageNumber != -1 && currentPageCount != -1;
        }
    }
}
