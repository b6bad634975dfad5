/*
 * Asynchronous source of ad placements for a page GUID; the completion gets a list, or an
 * exception when fetching fails.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.Nullable;

import fi.selbenix.common.Guid;

import java.util.List;

public interface AdPlacementProvider {

    interface Completion {
        void onCompletion(List<AdPlacement> placements, @Nullable Exception exception);
    }

    void adPlacements(Guid pageGuid, Completion completion);
}
