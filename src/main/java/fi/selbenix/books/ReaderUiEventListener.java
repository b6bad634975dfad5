/*
 * Receives reader UI events for a book: presentation and dismissal, table of contents opening and
 * closing, theme and font size changes, page navigation, and layout changes with orientation and
 * favorite and highlight counts.
 */
package fi.selbenix.books;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ReaderUiEventListener {
	enum Orientation {
		PORTRAIT,
		LANDSCAPE
	}

	void onPresented(@NonNull Book book, @NonNull String uiId, @NonNull Orientation orientation);
	void onDismissed(@NonNull Book book);
	void onTocOpened(@NonNull Book book);
	void onTocClosed(@NonNull Book book);
	void onThemeChanged(@NonNull Book book, @Nullable String theme);
	void onFontSizeChanged(@NonNull Book book, int pointSize);
	void onNavigatedToPage(@NonNull Activity activity, @NonNull Book book, int pageIndex, int pageCount);
	void onLayoutChanged(@NonNull Book book, @NonNull Orientation orientation, int favoritesCount, int latestHighlightsCount);
}
