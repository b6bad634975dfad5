/*
 * Passes each ReaderUiEventListener call on to every registered listener, in the order they were
 * registered. Each dispatch iterates a snapshot of the list. setAnalyticsExtraAttributes reaches
 * only the listeners that are BillingAnalyticsLogger instances.
 */
package fi.selbenix.booklibraryui.books;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ReaderUiEventMultiListener implements ReaderUiEventListener {
    /**
     * Holds no duplicates by equals, because addListener checks for them first.
     */
    private final ArrayList<ReaderUiEventListener> mReaderUiEventListeners = new ArrayList<>();

    public ReaderUiEventMultiListener() {
    }

    /**
     * Adding a listener that is already present keeps its original position in the dispatch order.
     */
    public void addListener(ReaderUiEventListener listener) {
        if (mReaderUiEventListeners.contains(listener)) {
            return;
        }

        mReaderUiEventListeners.add(listener);
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener(ReaderUiEventListener listener) {
        mReaderUiEventListeners.remove(listener);
    }

    /**
     * Other listener types are skipped.
     */
    public void setAnalyticsExtraAttributes(Map<String, Object> extraAttributes) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            if (listener instanceof BillingAnalyticsLogger) {
                ((BillingAnalyticsLogger) listener).setExtraAttributes(extraAttributes);
            }
        }
    }

    @Override
    public void onPresented(Book book, String theme, Orientation orientation) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onPresented(book, theme, orientation);
        }
    }

    @Override
    public void onDismissed(Book book) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onDismissed(book);
        }
    }

    @Override
    public void onNavigatedToPage(Activity activity, Book book, int pageNumber, int totalPages) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onNavigatedToPage(activity, book, pageNumber, totalPages);
        }
    }

    @Override
    public void onLayoutChanged(Book book, Orientation orientation, int width, int height) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onLayoutChanged(book, orientation, width, height);
        }
    }

    @Override
    public void onFontSizeChanged(Book book, int newFontSize) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onFontSizeChanged(book, newFontSize);
        }
    }

    @Override
    public void onThemeChanged(Book book, String newTheme) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onThemeChanged(book, newTheme);
        }
    }

    @Override
    public void onTocOpened(Book book) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onTocOpened(book);
        }
    }

    @Override
    public void onTocClosed(Book book) {
        for (ReaderUiEventListener listener : getListenersCopy()) {
            listener.onTocClosed(book);
        }
    }

    /**
     * Iterating a copy lets a listener add or remove listeners during a dispatch without a
     * ConcurrentModificationException. Such changes take effect from the next event.
     */
    private List<ReaderUiEventListener> getListenersCopy() {
        return new ArrayList<>(mReaderUiEventListeners);
    }
}
