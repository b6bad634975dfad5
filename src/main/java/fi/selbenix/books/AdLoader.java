/*
 * Fetches the list of ads for a book from an AdProvider and downloads them into one container
 * directory through a reader-level loader. startLoadingAds() asks the provider; a non-empty answer
 * is deduplicated by identifier and handed to a fresh loader, which queues every ad and starts.
 * Only one loader is current at a time: starting again cancels the old one, callbacks from stale
 * loaders are ignored, and the current loader is invalidated and cleared when it finishes.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.selbenix.ads.AdManager;
import fi.selbenix.common.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdLoader implements fi.selbenix.maggio.reader.loading.AdLoader.Listener {

    @NonNull private final AdProvider mAdProvider;
    @NonNull private final AdManager mAdManager;
    @NonNull private final File mAdContainerDirectory;
    /**
     * Null before the first load, after a finish or a cancel, and when the container directory
     * could not be created.
     */
    @Nullable private fi.selbenix.maggio.reader.loading.AdLoader mAdLoader;

    public AdLoader(@NonNull AdProvider adProvider, @NonNull AdManager adManager, @NonNull File adContainerDirectory) {
        mAdProvider = adProvider;
        mAdManager = adManager;
        mAdContainerDirectory = adContainerDirectory;
    }

    /**
     * Keeps the first ad for each identifier in input order by scanning the list already kept; for
     * example, ads a, b, a yield a, b.
     */
    private static List<RichieAd> filterToUniqueAds(List<RichieAd> ads) {
        ArrayList<RichieAd> uniqueAds = new ArrayList<>();
        for (RichieAd ad : ads) {
            boolean exists = false;
            for (RichieAd uniqueAd : uniqueAds) {
                if (uniqueAd.identifier.equals(ad.identifier)) {
                    exists = true;
                }
            }
            if (!exists) {
                uniqueAds.add(ad);
            }
        }
        return uniqueAds;
    }

    private void onDidReceiveAds(List<RichieAd> ads) {
        // An empty list starts nothing and leaves any running loader untouched.
        if (ads.size() > 0) {
            startLoadingAds(filterToUniqueAds(ads));
        }
    }

    private static void onFailure(@Nullable Exception exception) {
        Log.warn("Fetching ad placements failed with exception: " + exception); //NON-NLS
    }

    public void cancelAllLoadingAndDeleteContainer() {
        // The current loader is detached before its container directory is deleted.
        if (mAdLoader != null) {
            mAdLoader.invalidate();
            mAdLoader = null;
        }

        mAdManager.deleteContainer(mAdContainerDirectory);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onAdLoaded(@NonNull fi.selbenix.maggio.reader.loading.AdLoader loader, @NonNull String identifier) {

    }

    @Override
    @SuppressWarnings({"ConstantConditions", "EmptyMethod"})
    public void onAdLoadFailed(@NonNull fi.selbenix.maggio.reader.loading.AdLoader loader, @NonNull String identifier) {
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onDownloadProgress(@NonNull fi.selbenix.maggio.reader.loading.AdLoader loader, long downloadedBytes, long totalBytes) {

    }

    @Override
    @SuppressWarnings({"ConstantConditions", "EmptyMethod"})
    public void onFinished(@NonNull fi.selbenix.maggio.reader.loading.AdLoader loader, boolean abort) {
        if (loader != mAdLoader) {
            // Not the current loader; ignore it.
            return;
        }

        if (mAdLoader != null) {
            mAdLoader.invalidate();
            mAdLoader = null;
        }
    }

    public void startLoadingAds() {
        // A null list means the provider failed; the failure is only logged, and no retry is made.
        mAdProvider.adsForBook((ads, exception) -> {
            if (ads != null) {
                onDidReceiveAds(ads);
            } else {
                onFailure(exception);
            }
        });
    }

    private void startLoadingAds(List<RichieAd> ads) {
        // The previous loader is cancelled and invalidated, so its later callbacks no longer match
        // mAdLoader and are ignored in onFinished.
        if (mAdLoader != null) {
            mAdLoader.cancel();
            mAdLoader.invalidate();
            mAdLoader = null;
        }

        if (!mAdContainerDirectory.exists()) {
            // If the directory cannot be created, loading is abandoned and mAdLoader stays null.
            if (!mAdContainerDirectory.mkdirs()) {
                Log.error("Could not create directory for ads: " + mAdContainerDirectory); //NON-NLS
                return;
            }
        }

        mAdLoader = new fi.selbenix.maggio.reader.loading.AdLoader(mAdManager);
        // The loader is prepared with the directory and given its listener before any ad is queued
        // or loading starts.
        mAdLoader.prepareForLoadingAds(mAdContainerDirectory);
        mAdLoader.setListener(this);

        for (RichieAd ad : ads) {
            mAdLoader.queueAd(ad.identifier, ad.url, 0);
        }

        mAdLoader.startLoading();
    }
}
