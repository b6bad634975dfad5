/*
 * Holds one display row of the TOC list: a title, an indentation depth, an optional page number
 * and the PositionMarker reported when the row is clicked. A null page number shows a blank label
 * and is skipped when TocViewManager picks the row to select. toString leaves out the position
 * marker.
 */
package fi.selbenix.books;

public class TocViewEntry {
   private final String mTitle;
   private final int mIndentationLevel;
   private final Integer mPageNumber;
   private final PositionMarker mPositionMarker;

   public TocViewEntry(String title, int indentationLevel, Integer pageNumber, PositionMarker positionMarker) {
      mTitle = title;
      mIndentationLevel = indentationLevel;
      mPageNumber = pageNumber;
      mPositionMarker = positionMarker;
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

   @Override
   public String toString() {
      return "TocViewEntry{" +
            "title='" + mTitle + '\'' +
            ", indentationLevel=" + mIndentationLevel +
            ", pageNumber=" + mPageNumber +
            '}';
   }
}
