/*
 * Receives reader UI events for a book: presentation and dismissal, page navigation, layout, font
 * size and theme changes, and opening or closing the table of contents. Orientation accompanies
 * presentation and layout changes.
 */
package fi.selbenix.booklibraryui.books;

import android.app.Activity;

public interface ReaderUiEventListener {
    enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    void onPresented(Book book, String theme, Orientation orientation);
    void onDismissed(Book book);
    void onNavigatedToPage(Activity activity, Book book, int pageNumber, int totalPages);
    void onLayoutChanged(Book book, Orientation orientation, int width, int height);
    void onFontSizeChanged(Book book, int newFontSize);
    void onThemeChanged(Book book, String newTheme);
    void onTocOpened(Book book);
    void onTocClosed(Book book);
}
