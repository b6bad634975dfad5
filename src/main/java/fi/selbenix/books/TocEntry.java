/*
 * One node of a table-of-contents tree, holding a name, a PositionMarker, a target identifier and
 * a list of child nodes that is kept as passed. When built by TocParser the list is never null,
 * and it is empty for leaf entries.
 */
package fi.selbenix.books;

import java.util.List;

public class TocEntry {
   private final String mName;
   private final PositionMarker mPositionMarker;
   private final String mTargetIdentifier;
   private final List<TocEntry> mChildren;

   public TocEntry(String name, PositionMarker positionMarker, String targetIdentifier, List<TocEntry> children) {
      mName = name;
      mPositionMarker = positionMarker;
      mTargetIdentifier = targetIdentifier;
      mChildren = children;
   }

   public List<TocEntry> getChildren() {
      return mChildren;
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
}
