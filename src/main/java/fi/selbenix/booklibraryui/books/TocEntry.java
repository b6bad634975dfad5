/*
 * An immutable table-of-contents node with a display name, a position in the book, a target
 * identifier and its child entries. The children list is stored as given.
 */
package fi.selbenix.booklibraryui.books;

import java.util.List;

class TocEntry {

    public TocEntry(final String name,
                    final PositionMarker positionMarker,
                    final String targetIdentifier,
                    final List<TocEntry> children) {
        mName = name;
        mPositionMarker = positionMarker;
        mTargetIdentifier = targetIdentifier;
        mChildren = children;
    }

    public String getName() {
        return mName;
    }

    public PositionMarker getPositionMarker() {
        return mPositionMarker;
    }

    public String getTargetIdentifier() {
        return mTargetIdentifier;
    }

    public List<TocEntry> getChildren() {
        return mChildren;
    }

    // Internal

    private final String mName;
    private final PositionMarker mPositionMarker;
    private final String mTargetIdentifier;
    private final List<TocEntry> mChildren;
}
