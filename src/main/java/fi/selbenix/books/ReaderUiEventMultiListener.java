/*
 * Forwards every reader UI event to each registered listener in registration order, iterating over
 * a fresh copy of the list for each event. Registration skips listeners that are already present
 * by equals. Analytics attributes reach only listeners that are BillingAnalyticsLogger instances.
 */
package fi.selbenix.books;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Multiplexes the reader UI event listener calls.
 */

public class ReaderUiEventMultiListener implements ReaderUiEventListener {
	/**
	 * Registration order is dispatch order; the list holds strong references, so listeners stay
	 * reachable until they are removed.
	 */
	private final ArrayList<ReaderUiEventListener> mReaderUiEventListeners = new ArrayList<>();

	private List<ReaderUiEventListener> getListenersCopy() {
		// Dispatch on a copy so listeners can add or remove themselves during a call.
		return new ArrayList<>(mReaderUiEventListeners);
	}

	/**
	 * A repeated registration is a no-op because contains uses equals, so one listener never
	 * receives the same event twice.
	 */
	public void addListener(@NonNull ReaderUiEventListener listener) {
		if (mReaderUiEventListeners.contains(listener)) {
			return;
		}

		mReaderUiEventListeners.add(listener);
	}

	@Override
	public void onDismissed(@NonNull Book book) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onDismissed(book);
		}
	}

	@Override
	public void onFontSizeChanged(@NonNull Book book, int pointSize) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onFontSizeChanged(book, pointSize);
		}
	}

	@Override
	public void onLayoutChanged(@NonNull Book book, @NonNull Orientation orientation, int favoritesCount, final int latestHighlightsCount) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onLayoutChanged(book, orientation, favoritesCount, latestHighlightsCount);
		}
	}

	@Override
	public void onNavigatedToPage(@NonNull Activity activity, @NonNull Book book, int pageIndex, int pageCount) {
		// Every listener gets the same activity and page values; a listener that throws stops
		// delivery to those after it.
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onNavigatedToPage(activity, book, pageIndex, pageCount);
		}
	}

	@Override
	public void onPresented(@NonNull Book book, @NonNull String uiId, @NonNull Orientation orientation) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onPresented(book, uiId, orientation);
		}
	}

	@Override
	public void onThemeChanged(@NonNull Book book, @Nullable String theme) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onThemeChanged(book, theme);
		}
	}

	@Override
	public void onTocClosed(@NonNull Book book) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onTocClosed(book);
		}
	}

	@Override
	public void onTocOpened(@NonNull Book book) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			listener.onTocOpened(book);
		}
	}

	/**
	 * Removes the first equal entry; a listener that was never added leaves the list unchanged.
	 */
	public void removeListener(@NonNull ReaderUiEventListener listener) {
		mReaderUiEventListeners.remove(listener);
	}

	/**
	 * Listeners of any other type never see these attributes.
	 */
	public void setAnalyticsExtraAttributes(Map<String, Object> extraAttributes) {
		for (ReaderUiEventListener listener : getListenersCopy()) {
			if (listener instanceof BillingAnalyticsLogger) {
				((BillingAnalyticsLogger) listener).setExtraAttributes(extraAttributes);
			}
		}
	}
}
