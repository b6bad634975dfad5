/*
 * Immutable display data for one row of the table-of-contents list: a title, an indentation level,
 * an optional page number and the book position that the row points to.
 */
package fi.selbenix.booklibraryui.books;

class TocViewEntry {

    public TocViewEntry(final String title,
                        final int indentationLevel,
                        final Integer pageNumber,
                        final PositionMarker positionMarker) {
        this.mTitle = title;
        this.mIndentationLevel = indentationLevel;
        // The page number is an Integer that may be null. The adapter then shows an empty page
        // label.
        this.mPageNumber = pageNumber;
        this.mPositionMarker = positionMarker;
    }

    @SuppressWarnings("unused")
    @Override
    public String toString() {
        // The position marker is left out of this text.
        return "TocViewEntry{" +
                "title='" + mTitle + '\'' +
                ", indentationLevel=" + mIndentationLevel +
                ", pageNumber=" + mPageNumber +
                '}';
    }

    public int getIndentationLevel() {
        return mIndentationLevel;
    }

    public Integer getPageNumber() {
        return mPageNumber;
    }

    public PositionMarker getPositionMarker() {
        return mPositionMarker;
    }

    public String getTitle() {
        return mTitle;
    }

    // Internal

    private final String mTitle;
    private final int mIndentationLevel;
    private final Integer mPageNumber;
    private final PositionMarker mPositionMarker;

}
