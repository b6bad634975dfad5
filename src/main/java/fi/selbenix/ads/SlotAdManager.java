/*
 * Picks ads for named slots and tracks downloads of the ad packages they need. It starts with a
 * PreInitSlotAdSelector, loads a cached selector and its saved state through SlotAdFiles, then
 * asks the downloader for a fresh copy. If there is no cached copy, it downloads at once. Each
 * downloaded selector is saved and replaces the current one, and saved state is applied again. The
 * ad list is then processed, which queues package downloads and enables ready ads. A persistent
 * load listener removes finished downloads from a pending set and reports when it empties. Display
 * outcomes go back to the selector.
 */
package fi.selbenix.ads;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import fi.selbenix.ads.interfaces.AdLoading;
import fi.selbenix.ads.interfaces.AdManagerListening;
import fi.selbenix.ads.interfaces.ISlotAdSelector;
import fi.selbenix.ads.interfaces.ISlotAdSelectorDownloader;
import fi.selbenix.ads.interfaces.ReadWriteKeyValueStore;
import fi.selbenix.ads.interfaces.SlotAdSelectorDownloaderListener;
import fi.selbenix.common.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * internal use only
 */
class SlotAdManager implements SlotAdSelectorDownloaderListener {
    public SlotAdManager(SlotAdFiles slotAdFiles, ISlotAdSelectorDownloader slotAdSelectorDownloader, File slotAdContainer, AdManagerInternal adManagerInternal, AdLoading adLoading, AdManagerListening adManagerListening, ReadWriteKeyValueStore globalParameters, Listener listener) {
        mAdManagerInternal = adManagerInternal;
        mAdLoading = adLoading;
        mSlotAdContainer = slotAdContainer;
        mGlobalParameters = globalParameters;
        mListener = listener;
        mSlotAdFiles = slotAdFiles;
        mSlotAdSelector = new PreInitSlotAdSelector();
        mAdSelectorDownloader = slotAdSelectorDownloader;
        // The listener is set before loadAdSelector, because that call may start a download at
        // once, and SlotAdSelectorDownloader throws if a download completes with no listener.
        mAdSelectorDownloader.setListener(this);
        addPersistentListener(slotAdContainer, adManagerListening);
        loadAdSelector();
    }

    /**
     * Returns null when the selector has no ad for the slot or when the ad JSON yields no Ad. The
     * JSON step may also persist a new selector state.
     */
    @Nullable
    public SlotAdFlight nextFlightForSlot(String slotId) {
        String ad = mSlotAdSelector.getAd(slotId);
        if (ad != null) {
            return processAdJson(ad, slotId);
        }
        return null;
    }

    public void refresh() {
        mAdSelectorDownloader.download();
    }

    public interface Listener {
        void onAllAdsComplete();
        void onAdSelectorInjected();
    }

    //region Private

    private final File mSlotAdContainer;
    private final ReadWriteKeyValueStore mGlobalParameters;
    private final AdManagerInternal mAdManagerInternal;
    private final AdLoading mAdLoading;
    private final SlotAdFiles mSlotAdFiles;
    /**
     * Never null: it starts as PreInitSlotAdSelector and is replaced only by a successfully built
     * SlotAdSelector.
     */
    private ISlotAdSelector mSlotAdSelector;
    private final ISlotAdSelectorDownloader mAdSelectorDownloader;
    private final Listener mListener;
    /**
     * True from the first queued package download until mDownloadingSlotAds is emptied by load
     * results.
     */
    private boolean mIsDownloadingAds;
    /**
     * Entries are added by zip URL but removed by the identifier reported on load, so completion
     * is counted only when those two strings match.
     */
    private final Set<String> mDownloadingSlotAds = new HashSet<>();

    private void addPersistentListener(File slotAdContainer, AdManagerListening adManagerListening) {
        adManagerListening.addPersistentListener(new AdManager.PersistentListener() {
            @Override
            public void onLoaded(String adIdentifier, File container) {
                // Loads for other containers are ignored. A success also enables the ad in the
                // current selector, and both success and failure count toward completion.
                if (slotAdContainer.equals(container)) {
                    mSlotAdSelector.enableAd(adIdentifier);
                    updateDownloadingSlotAds(adIdentifier);
                }
            }

            @Override
            public void onLoadFailed(String adIdentifier, File container) {
                if (slotAdContainer.equals(container)) {
                    updateDownloadingSlotAds(adIdentifier);
                }
            }
        });
    }

    /**
     * Unknown identifiers are ignored, so onAllAdsComplete fires once per batch. Example: with {a,
     * b} pending, a loads and leaves {b}; b fails and leaves {}, which clears the flag and
     * notifies.
     */
    private void updateDownloadingSlotAds(String adIdentifier) {
        if (mDownloadingSlotAds.contains(adIdentifier)) {
            mDownloadingSlotAds.remove(adIdentifier);
            if (mDownloadingSlotAds.size() == 0) {
                mIsDownloadingAds = false; // we've completed all downloads
                mListener.onAllAdsComplete();
            }
        }
    }

    private void loadAdSelector() {
        mSlotAdFiles.loadAdSelector((adSelectorData, eTag) -> {
            if (adSelectorData != null) {
                try {
                    // If parsing throws, the error is logged and the current selector stays. State
                    // is still loaded and a refresh still follows.
                    mSlotAdSelector = new SlotAdSelector(adSelectorData, mGlobalParameters);
                } catch (Exception e) {
                    Log.error(e);
                }
                loadState(this::refresh);
                mAdSelectorDownloader.setEtag(eTag);
            } else {
                refresh();
            }
    });
    }

    /**
     * Saved state is applied first so that getAdList reflects it. The completion runnable may be
     * null, as when called after a download, so no further refresh is chained.
     */
    private void loadState(Runnable completed) {
        mSlotAdFiles.loadState(slotAdState -> {
            if (slotAdState != null) {
                mSlotAdSelector.setState(slotAdState);
            }
            String ad = mSlotAdSelector.getAdList();
            if (ad != null) {
                processAdList(ad);
            }
            if (completed != null) {
                completed.run();
            }
        });
    }

    private SlotAdFlight createSlotAdFlight(Ad ad, String slotId) {
        SlotAdFlight flight = null;
        if (ad != null && slotId != null) {
            // The flight holds this runnable so that a failed qualification reaches the selector
            // through onAdDidNotDisplay.
            Runnable didNotQualify = () -> onAdDidNotDisplay(ad, slotId);
            flight = new SlotAdFlight(ad, slotId, didNotQualify);
        }
        return flight;
    }

    public void onAdDidDisplay(Ad ad, String slot) {
        mSlotAdSelector.adDidDisplay(ad.getIdentifier(), slot);
        // Only a display persists state; a non-display updates the selector in memory only.
        saveState();
    }

    public void onAdDidNotDisplay(Ad ad, String slot) {
        mSlotAdSelector.adDidNotDisplay(ad.getIdentifier(), slot);
    }

    private void saveState() {
        String slotAdState = mSlotAdSelector.getState();
        if (slotAdState != null) {
            mSlotAdFiles.saveState(slotAdState);
        }
    }

    @VisibleForTesting
    @Nullable
    private SlotAdFlight processAdJson(String slotAdJSON, String slotId) {
        SlotAdJsonProcessor.AdProcessingResult result = SlotAdJsonProcessor.processAd(slotAdJSON, mAdLoading, mSlotAdContainer);
        if (result.state != null) {
            mSlotAdFiles.saveState(result.state);
        }
        if (result.ad != null) {
            return createSlotAdFlight(result.ad, slotId);
        }
        return null;
    }

    private void processAdList(String slotAdListJSON) {
        SlotAdJsonProcessor.processAdList(slotAdListJSON, mAdManagerInternal, mAdLoading, mSlotAdContainer, new SlotAdJsonProcessor.ProcessAdListCallback() {
            @Override
            public void onDownloadAd(String zipUrl) {
                // indicate that we are downloading an ad, this is for deciding downloading state
                mDownloadingSlotAds.add(zipUrl);
                mIsDownloadingAds = true;
            }

            @Override
            public void onEnableAd(String adId) {
                mSlotAdSelector.enableAd(adId);
            }
        });
        // Called after every ad-list pass, whether or not any ad was queued or enabled.
        mListener.onAdSelectorInjected();
    }

    @Override
    public void onAdSelectorDownloaded(String adSelectorData, String eTag) {
        // The raw data and etag are saved before parsing, so the cache is updated even if parsing
        // then fails.
        mSlotAdFiles.saveAdSelector(adSelectorData, eTag);
        ISlotAdSelector selector = null;
        try {
            selector = new SlotAdSelector(adSelectorData, mGlobalParameters);
        } catch (Exception e) {
            Log.error(e);
        }
        if (selector != null) {
            // The old selector is released only when a new one was built, and before the swap.
            mSlotAdSelector.release();
            mSlotAdSelector = selector;
        }
        loadState(null);
    }

    public boolean isDownloadingAds() {
        return mIsDownloadingAds;
    }

}
