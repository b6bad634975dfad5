/*
 * Listens to reader UI events and sends a "book" analytics event with path ["page", "display"]
 * through AdManager each time the reader moves forward exactly one page with an unchanged page
 * count. A page position per book is kept in a map keyed by GUID: onPresented creates it,
 * navigation and layout changes update it, and onDismissed removes it. A navigation event for a
 * book with no entry is logged and sent as an error report, then ignored.
 */
package fi.selbenix.booklibraryui.books;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.common.utils.RichieErrorReporting;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class BillingAnalyticsLogger implements ReaderUiEventListener {

    @NonNull private final AdManager mAdManager;
    /**
     * Copied into every page event after "guid" and "pages", so a key with either name overwrites
     * that value.
     */
    @Nullable private Map<String, Object> mExtraAttributes;

    private final HashMap<Guid, BookState> mStates;

    public class BookState {
        /**
         * -1 marks an unknown position; both fields must be set before a navigation can count as a
         * page display.
         */
        int currentPageNumber = -1;
        int currentPageCount = -1;

        public boolean hasCurrentPage() {
            return currentPageNumber != -1 && currentPageCount != -1;
        }
    }

    public BillingAnalyticsLogger(@NonNull AdManager adManager) {
        mAdManager = adManager;
        mStates = new HashMap<>();
    }

    @Override
    public void onPresented(@NonNull Book book, @NonNull String themeString, @NonNull Orientation orientation) {
        // Presenting a book again replaces its state, so the first navigation after presentation
        // never logs an event.
        mStates.put(book.getGuid(), new BookState());
    }

    @Override
    public void onDismissed(@NonNull Book book) {
        mStates.remove(book.getGuid());
    }

    @Override
    public void onNavigatedToPage(@NonNull Activity activity, @NonNull Book book, int pageNumber, int pageCount) {
        BookState state = mStates.get(book.getGuid());

        if (state == null) {
            Log.warn("No state available for GUID on navigation event: " + book.getGuid());
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("GUID", book.getGuid().toString());
            RichieErrorReporting.INSTANCE.sendErrorReport("No state available on navigation event", "Extra info", extraInfo);
            return;
        }
        // Only a step to the next page under the same page count logs: 4 of 100 to 5 of 100 logs,
        // while 4 to 6, 5 to 4, or 4 of 100 to 5 of 120 just update the stored position.
        if (state.hasCurrentPage() && state.currentPageCount == pageCount && state.currentPageNumber + 1 == pageNumber) {
            logPageDisplayEvent(book, pageCount);
        }
        // Updated whether or not an event was sent, so each step is compared with the page shown
        // just before.
        state.currentPageNumber = pageNumber;
        state.currentPageCount = pageCount;
    }

    @Override
    public void onLayoutChanged(@NonNull Book book, @NonNull Orientation orientation, int pageNumber, int pageCount) {
        BookState state = mStates.get(book.getGuid());

        if (state == null) {
            Log.warn("No state available for GUID: " + book.getGuid());
            return;
        }

        // Re-bases the position without logging, so a page number that shifts because the layout
        // changed is not taken for a page turn.
        state.currentPageNumber = pageNumber;
        state.currentPageCount = pageCount;
    }

    @Override
    public void onTocOpened(@NonNull Book book) {
    }

    @Override
    public void onTocClosed(@NonNull Book book) {
    }

    @Override
    public void onFontSizeChanged(@NonNull Book book, int largerThanBaseSizeInPercent) {
    }

    @Override
    public void onThemeChanged(@NonNull Book book, @NonNull String theme) {
    }

    private void logPageDisplayEvent(@NonNull Book book, int pageCount) {
        try {
            JSONArray path = new JSONArray();
            path.put("page");
            path.put("display");

            JSONObject attributes = new JSONObject();
            attributes.put("guid", book.getGuid().toString());
            attributes.put("pages", pageCount);

            if (mExtraAttributes != null) {
                for (String key : mExtraAttributes.keySet()) {
                    attributes.put(key, mExtraAttributes.get(key));
                }
            }

            mAdManager.addAnalyticsEvent("book", path, attributes);
        } catch (Exception e) {
            Log.error("Cannot log page display event", e);
            RichieErrorReporting.INSTANCE.sendErrorReport(e);
        }
    }

    public void setExtraAttributes(@NonNull Map<String, Object> extraAttributes) {
        // Keeps the caller's map itself, so later changes to it appear in following events.
        mExtraAttributes = extraAttributes;
    }
}
