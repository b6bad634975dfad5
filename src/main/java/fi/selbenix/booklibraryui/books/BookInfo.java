package fi.selbenix.booklibraryui.books;

/**
 * What the reading context tells of a loaded book.
 */
public class BookInfo {
    private final String mTitle;

    public BookInfo(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
