/*
 * Turns an AdPosition into a PositionMarker in the book's table of contents. It returns null when
 * no entry targets the chapter identifier.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Log;

public class AdPositionConverter {
    public static PositionMarker positionMarker(AdPosition adPosition, Toc toc) {
        TocEntry entry = toc.tocEntryWithTargetIdentifier(adPosition.chapterIdentifier);
        if (entry == null) {
            return null;
        }
        PositionMarker positionMarker;
        switch (adPosition.relativePosition) {
            case RELATIVE_POSITION_BEFORE:
                positionMarker = entry.getPositionMarker();
                break;
            case RELATIVE_POSITION_AFTER:
                // For the last chapter there is no next entry, so an ad placed after it goes past
                // the end of the book.
                TocEntry nextEntry = toc.nextTocEntry(entry);
                if (nextEntry != null) {
                    positionMarker = nextEntry.getPositionMarker();
                } else {
                    positionMarker = PositionMarker.pastBookEndPositionMarker();
                }
                break;
            default:
                Log.error("Unknown position: " + adPosition.relativePosition);
                positionMarker = null;
        }
        return positionMarker;
    }
}
