/*
 * Converts between page indexes and the position marker at a page start.
 */
package fi.selbenix.booklibraryui.books;

interface PageNumberMapping {
    PositionMarker positionMarkerForStartOfPage(int pageIndex);
    int pageIndexForPositionMarker(PositionMarker positionMarker);
}
