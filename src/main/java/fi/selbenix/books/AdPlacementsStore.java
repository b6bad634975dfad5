/*
 * Keeps ad placements per product GUID in memory, in front of a persistent per-book store and an
 * origin provider. A request is answered from memory while the data is younger than the validity
 * period. Otherwise its completion is queued on the CacheEntry and one fetch runs. The fetch reads
 * the persistent store once per entry, and goes to the origin when that data is missing or stale.
 * Origin results are written back to the persistent store. When the fetch ends, every queued
 * completion receives the same result. isUpdating keeps a second fetch for the same GUID from
 * starting.
 */
package fi.selbenix.books;

import fi.selbenix.common.Guid;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class AdPlacementsStore implements AdPlacementProvider {
    /**
     * Milliseconds, because it is compared against differences of Date.getTime values.
     */
    private final long mCacheValidityPeriod;
    private final Map<Guid, CacheEntry> mCacheEntries = new HashMap<>();
    private final AdPlacementProvider mOriginSource;
    private final PerBookAdPlacementsStore mPersistentStore;
    private final Executor mMainThreadExecutor;

    public AdPlacementsStore(
        AdPlacementProvider originSource,
        PerBookAdPlacementsStore persistentStore,
        long cacheValidityPeriod,
        Executor mainThreadExecutor
    ) {
        mOriginSource = originSource;
        mPersistentStore = persistentStore;
        mCacheValidityPeriod = cacheValidityPeriod;
        mMainThreadExecutor = mainThreadExecutor;
    }

    private static void addCompletionToCacheEntry(Completion completion, CacheEntry entry) {
        if (entry.waitingCompletions == null) {
            entry.waitingCompletions = new ArrayList<>();
        }
        entry.waitingCompletions.add(completion);
    }

    /**
     * Example: with a period of 3,600,000 and data stamped 600,000 ms ago, 600,000 < 3,600,000, so
     * the data is valid. A new entry has lastUpdateTime 0 but null placements, so it is never
     * valid.
     */
    private boolean cacheEntryHasValidData(CacheEntry entry) {
        long now = new Date().getTime();
        boolean updateTimeIsOK = now - entry.lastUpdateTime < mCacheValidityPeriod;
        boolean hasData = entry.adPlacements != null;
        return updateTimeIsOK && hasData;
    }

    /**
     * The queue is cleared before the callbacks run. A completion that requests again therefore
     * lands on a fresh list rather than the one being iterated.
     */
    private static void flushCompletionBlocks(CacheEntry entry,
                                              List<AdPlacement> adPlacements,
                                              Exception exception) {
        List<Completion> waitingCompletions = entry.waitingCompletions;
        entry.waitingCompletions = null;
        if (waitingCompletions == null) {
            return;
        }
        for (Completion completion: waitingCompletions) {
            completion.onCompletion(adPlacements, exception);
        }
    }

    private void loadDataFromPersistentStore(Guid productGuid) {
        mPersistentStore.loadAdPlacements(
            productGuid,
            (adPlacements, lastUpdateTime, exception) -> onDidFinishPersistentStoreFetch(
                productGuid,
                adPlacements,
                lastUpdateTime,
                exception
            )
        );
    }

    private void loadFromOriginSource(Guid productGuid) {
        mOriginSource.adPlacements(
            productGuid,
            (adPlacements, exception) -> onDidFinishOriginSourceFetch(
                productGuid,
                adPlacements,
                exception
            )
        );
    }

    /**
     * Serves whatever placements the entry already holds, such as stale data read from the
     * persistent store, and drops the exception. Only an entry with no data passes the exception
     * on.
     */
    private static void onDidFailFetchingAdPlacements(CacheEntry entry, Exception exception) {
        if (entry.adPlacements != null) {
            flushCompletionBlocks(entry, entry.adPlacements, null);
        } else {
            flushCompletionBlocks(entry, null, exception);
        }
    }

    private static void onDidFetchAdPlacements(List<AdPlacement> adPlacements,
                                               CacheEntry entry,
                                               Exception exception) {
        // The timestamp is the arrival time, so origin data counts as fresh for a full validity
        // period from now.
        entry.lastUpdateTime = new Date().getTime();
        entry.adPlacements = adPlacements;
        flushCompletionBlocks(entry, adPlacements, exception);
    }

    private void onDidFinishFetch(Guid productGuid,
                                  List<AdPlacement> adPlacements,
                                  Exception exception) {
        // The entry always exists here, because adPlacements creates it before starting any fetch.
        CacheEntry entry = mCacheEntries.get(productGuid);
        entry.isUpdating = false;
        if (adPlacements != null) {
            onDidFetchAdPlacements(adPlacements, entry, exception);
        } else {
            onDidFailFetchingAdPlacements(entry, exception);
        }
    }

    private void onDidFinishOriginSourceFetch(Guid productGuid,
                                              List<AdPlacement> adPlacements,
                                              Exception exception) {
        if (adPlacements != null) {
            // Only successful origin results are persisted. Failures leave the stored copy
            // untouched.
            mPersistentStore.storeAdPlacements(adPlacements, productGuid);
        }

        onDidFinishFetch(productGuid, adPlacements, exception);
    }

    private void onDidFinishPersistentStoreFetch(Guid productGuid,
                                                 List<AdPlacement> adPlacements,
                                                 Date lastUpdateTime,
                                                 Exception exception) {
        CacheEntry entry = mCacheEntries.get(productGuid);
        // Set even on a miss, so later refreshes for this GUID go straight to the origin.
        entry.hasCheckedPersistentStore = true;
        boolean hasData = adPlacements != null && lastUpdateTime != null;
        if (hasData) {
            entry.lastUpdateTime = lastUpdateTime.getTime();
            // Stale data is kept so that a failing origin fetch can still serve it.
            entry.adPlacements = adPlacements;
            if (cacheEntryHasValidData(entry)) {
                onDidFinishFetch(productGuid, adPlacements, exception);
            } else {
                loadFromOriginSource(productGuid);
            }
        } else {
            loadFromOriginSource(productGuid);
        }
    }

    @Override
    public void adPlacements(Guid productGuid, Completion completion) {
        CacheEntry entry = mCacheEntries.get(productGuid);
        if (entry == null) {
            entry = new CacheEntry();
            mCacheEntries.put(productGuid, entry);
        }
        if (cacheEntryHasValidData(entry)) {
            List<AdPlacement> adPlacements = entry.adPlacements;
            // The cached path completes through the executor. Queued completions are instead
            // called directly from the fetch callback.
            mMainThreadExecutor.execute(() -> completion.onCompletion(adPlacements, null));
        } else {
            addCompletionToCacheEntry(completion, entry);
            // A fetch is already running, and the queued completion is served when it finishes.
            if (entry.isUpdating) {
                return;
            }
            entry.isUpdating = true;
            if (!entry.hasCheckedPersistentStore) {
                loadDataFromPersistentStore(productGuid);
            } else {
                loadFromOriginSource(productGuid);
            }
        }
    }

    /**
     * Mutable per-GUID state. The private constructor means only this store creates entries.
     */
    public static class CacheEntry {
        private List<AdPlacement> adPlacements;
        private boolean hasCheckedPersistentStore;
        private boolean isUpdating;
        private long lastUpdateTime;

        private List<Completion> waitingCompletions;

        private CacheEntry() {}
    }
}
