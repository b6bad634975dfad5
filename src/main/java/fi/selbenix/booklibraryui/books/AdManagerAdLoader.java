/*
 * Wraps an AdManager so callers can load an ad into one container directory and get a yes/no
 * callback. The constructor subscribes to the manager's persistent events, and dispose must be
 * called to unsubscribe. Completions wait in a map keyed by ad identifier until the manager
 * reports a load or a failure for this container, and then that identifier's whole waiting list
 * fires once.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;

import fi.selbenix.ads.AdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManagerAdLoader implements AdManager.PersistentListener {

    public interface Completion {
        void onCompletion(boolean didLoad);
    }

    @NonNull private final File mContainerDir;
    @NonNull private final AdManager mAdManager;

    /**
     * Maps an ad identifier to the callers waiting on it; an entry exists only while a load for
     * that identifier is outstanding.
     */
    @NonNull private final Map<String, List<Completion>> mCompletions = new HashMap<>();

    public AdManagerAdLoader(@NonNull File containerDir, @NonNull AdManager adManager) {
        mContainerDir = containerDir;
        mAdManager = adManager;
        adManager.addPersistentListener(this);
    }

    public void dispose() {
        mAdManager.removePersistentListener(this);
    }

    public boolean isAdLoaded(@NonNull RichieAd ad) {
        return mAdManager.hasLoadedAd(ad.identifier, mContainerDir);
    }

    public void loadAd(@NonNull RichieAd ad, @NonNull Completion completion) {
        // An ad already in the container completes at once with true, on the caller's thread, and
        // no load is started.
        if (isAdLoaded(ad)) {
            completion.onCompletion(true);
        } else {
            mAdManager.loadAd(ad.identifier, ad.url, 0, mContainerDir);
            List<Completion> completions = mCompletions.get(ad.identifier);
            if (completions == null) {
                completions = new ArrayList<>();
                mCompletions.put(ad.identifier, completions);
            }
            completions.add(completion);
        }
    }

    @Override
    public void onLoaded(String identifier, File container) {
        // Events for other containers are ignored, so several loaders can share one manager.
        if (!mContainerDir.equals(container)) {
            return;
        }

        List<Completion> completions = mCompletions.get(identifier);
        if (completions != null && completions.size() > 0) {
            // The entry is removed before the callbacks run, so a completion that calls loadAd
            // again gets a fresh list instead of being swept into this one.
            mCompletions.remove(identifier);
            for (Completion completion : completions) {
                completion.onCompletion(true);
            }
        }
    }

    @Override
    public void onLoadFailed(String identifier, File container) {
        if (!mContainerDir.equals(container)) {
            return;
        }

        List<Completion> completions = mCompletions.get(identifier);
        if (completions != null && completions.size() > 0) {
            mCompletions.remove(identifier);
            for (Completion completion : completions) {
                completion.onCompletion(false);
            }
        }
    }
}
