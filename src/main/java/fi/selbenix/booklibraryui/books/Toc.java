/*
 * A table of contents held as a tree of TocEntry nodes, searched depth-first in document order. It
 * finds the first entry with a given target identifier, and the entry that follows a given entry
 * in pre-order: first child, then next sibling, then the next entry up the tree.
 */
package fi.selbenix.booklibraryui.books;

import java.util.List;

class Toc {

    public Toc(final List<TocEntry> entries) {
        this.mTopLevelEntries = entries;
    }

    @SuppressWarnings("unused")
    public TocEntry tocEntryWithTargetIdentifier(final String targetIdentifier) {
        return tocEntryWithTargetIdentifier(targetIdentifier, mTopLevelEntries);
    }

    @SuppressWarnings("unused")
    public TocEntry nextTocEntry(final TocEntry tocEntry) {
        return nextTocEntry(tocEntry, mTopLevelEntries, false);
    }

    /**
     * Pre-order search: each entry is checked before its children, so the first match in document
     * order wins. Returns null when nothing matches.
     */
    private static TocEntry tocEntryWithTargetIdentifier(final String targetIdentifier, final List<TocEntry> searchIn) {
        for (final TocEntry possibleResult: searchIn) {
            if (possibleResult.getTargetIdentifier().equals(targetIdentifier)) {
                return possibleResult;
            }
            if (possibleResult.getChildren().size() > 0) {
                final TocEntry result = tocEntryWithTargetIdentifier(targetIdentifier, possibleResult.getChildren());
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Finds the pre-order successor by object identity. For a tree A{A1, A2}, B: next(A) is A1,
     * next(A2) is B, and next(B) is null. foundPrevious carries "already passed the entry" into
     * deeper calls, so the first entry visited after it is returned.
     */
    private static TocEntry nextTocEntry(final TocEntry previous, final List<TocEntry> searchIn, boolean foundPrevious) {
        for (TocEntry possibleResult: searchIn) {
            if (foundPrevious) {
                return possibleResult;
            } else if (possibleResult == previous) {
                foundPrevious = true;
            }

            if (possibleResult.getChildren().size() > 0) {
                // If the previous entry was just matched here, this call returns its first child.
                final TocEntry result = nextTocEntry(previous, possibleResult.getChildren(), foundPrevious);
                if (result != null) {
                    return result;
                }
                // Here the previous entry was inside this subtree but was its last pre-order
                // entry. Setting the flag makes the next sibling the answer.
                if (!foundPrevious && containsTocEntry(previous, possibleResult.getChildren())) {
                    foundPrevious = true;
                }
            }
        }
        return null;
    }

    /**
     * Identity check over the whole subtree, used to learn whether the previous entry lay under a
     * child list.
     */
    private static boolean containsTocEntry(final TocEntry entry, final List<TocEntry> searchIn) {
        for (final TocEntry candidate: searchIn) {
            if (candidate == entry || containsTocEntry(entry, candidate.getChildren())) {
                return true;
            }
        }
        return false;
    }

    public List<TocEntry> getTopLevelEntries() {
        return mTopLevelEntries;
    }

    // Internal

    private final List<TocEntry> mTopLevelEntries;

}
