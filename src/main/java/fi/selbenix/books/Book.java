/*
 * Tracks one book's download and what follows from it: whether its files are on disk, whether it
 * can be shown, and any download now running. A book built by a factory first gets its disk state
 * from loadState; startDownload or continueDownload then creates a Loader through the per-book
 * factory, and that loader's callbacks update mDiskState and notify the Listener. Every
 * notification asserts that a listener is set, so setListener must come before any download
 * starts. After invalidate, most public methods assert, and callbacks from the cancelled loader
 * are ignored.
 */
package fi.selbenix.books;

import android.content.Context;
import android.content.Intent;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.loading.CryptorDataProcessor;

import java.net.URL;

public class Book {
    /**
     * Extra key under which intentForReadingActivity stores the book's guid as a string.
     */
    public static final String BOOK_READING_ACTIVITY_INTENT_GUID_KEY = "guid";

    private final Metadata mMetadata;
    private final PerBookFactory mFactory;
    private final AdLoader mAdLoader;
    private final AdPlacementProvider mAdPlacementsStore;

    private Listener mListener;
    private boolean mIsInvalidated;
    /**
     * The loader of the running download, or null when idle; callbacks compare against it to drop
     * events from loaders that were stopped or replaced.
     */
    private Loader mLoader;

    /**
     * Starts as UNDOWNLOADED and is changed only by loadState and by the callbacks of the current
     * loader.
     */
    private DiskState mDiskState;

    // region Lifecycle
    public Book(Metadata metadata, PerBookFactory factory, AdLoader adLoader, AdPlacementProvider adPlacementsStore) {
        mMetadata = metadata;
        mFactory = factory;
        mAdLoader = adLoader;
        mAdPlacementsStore = adPlacementsStore;
        mDiskState = DiskState.UNDOWNLOADED;
    }

    /**
     * The lambda builds a new AES/PKCS5 decryptor each time it is called, so every data processor
     * starts fresh; note that kid is passed before drmInfo.
     */
    private static DataProcessorProvider dataProcessorProvider(String drmInfo, String kid) {
        return () -> CryptorDataProcessor.newAESPKCS5PaddingDecryptor(kid, drmInfo);
    }

    /**
     * Maps the loader's on-disk stage to a DiskState: both unfinished download and unfinished
     * extraction become PARTIALLY_DOWNLOADED.
     */
    private static DiskState diskState(Loader loader, Metadata metadata) {
        DiskState diskState = DiskState.UNDOWNLOADED;
        switch (loader.getStateOnDisk()) {
            case UNDOWNLOADED:
                // Already set.
                break;
            case UNFINISHED_DOWNLOAD:
                diskState = DiskState.PARTIALLY_DOWNLOADED;
                break;
            case UNFINISHED_EXTRACTION:
                diskState = DiskState.PARTIALLY_DOWNLOADED;
                break;
            case DONE:
                diskState = DiskState.DOWNLOADED;
                break;
        }
        // A partial download is treated as absent when no URL was saved, because continueDownload
        // needs that URL; e.g. UNFINISHED_DOWNLOAD with a null URL gives UNDOWNLOADED.
        if (diskState == DiskState.PARTIALLY_DOWNLOADED && metadata.getUrl() == null) {
            diskState = DiskState.UNDOWNLOADED;
        }
        return diskState;
    }
    // endregion

    // region Model
    public enum DiskState {
        UNDOWNLOADED, PARTIALLY_DOWNLOADED, DOWNLOADED
    }

    public DiskState getDiskState() {
        return mDiskState;
    }

    public Guid getGuid() {
        return mMetadata.getGuid();
    }
    // endregion

    // region Listener
    public interface Listener {
        void onChangedDiskState();

        void onChangedPresentationState();

        void onChangedLoadingState();

        void onFailedLoading(Exception error);

        void onSucceededLoading();

        void onStoppedLoading();
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * If the listener is null, the call on the next line throws a NullPointerException in whatever
     * case the assertion lets through; the other post helpers below work the same way.
     */
    private void postOnChangedDiskState() {
        Assertions.assertTrue(mListener != null);
        mListener.onChangedDiskState();
    }

    private void postOnChangedPresentationState() {
        Assertions.assertTrue(mListener != null);
        mListener.onChangedPresentationState();
    }

    private void postOnChangedLoadingState() {
        Assertions.assertTrue(mListener != null);
        mListener.onChangedLoadingState();
    }

    private void postOnFailedLoading(Exception error) {
        Assertions.assertTrue(mListener != null);
        mListener.onFailedLoading(error);
    }

    private void postOnSucceededLoading() {
        Assertions.assertTrue(mListener != null);
        mListener.onSucceededLoading();
    }

    private void postOnStoppedLoading() {
        Assertions.assertTrue(mListener != null);
        mListener.onStoppedLoading();
    }
    // endregion

    // region Downloading
    public void invalidate() {
        // Clearing mLoader makes any late callback from the cancelled loader return early.
        mIsInvalidated = true;
        if (mLoader != null) {
            mLoader.cancel();
            mLoader = null;
        }
    }

    public static class LoadingState {
        private final long mBytesDownloaded;
        private final long mExpectedByteLength;

        public LoadingState(long bytesDownloaded, long expectedByteLength) {
            mBytesDownloaded = bytesDownloaded;
            mExpectedByteLength = expectedByteLength;
        }

        public long getBytesDownloaded() {
            return mBytesDownloaded;
        }

        public long getExpectedByteLength() {
            return mExpectedByteLength;
        }

        @Override
        public String toString() {
            String percentageString;
            // The guard avoids dividing by zero; e.g. 512 of 2048 bytes gives 512 * 100 / 2048 =
            // 25%.
            if (getExpectedByteLength() > 0) {
                long percentage = getBytesDownloaded() * 100 / getExpectedByteLength();
                percentageString = ", " + percentage + "%";
            } else {
                percentageString = ", unknown length";
            }

            return "<LoadingState " + getBytesDownloaded() + "/" + getExpectedByteLength() + percentageString + ">";
        }
    }

    public LoadingState getLoadingState() {
        Assertions.assertTrue(!mIsInvalidated);
        // Null means no download is running.
        if (mLoader == null) {
            return null;
        } else {
            return new LoadingState(mLoader.getBytesDownloaded(), mLoader.getExpectedBytesToDownload());
        }
    }

    public boolean startDownload(URL url, int archiveVersion, String drmInfo, String kid) {
        return startDownload(url, archiveVersion, dataProcessorProvider(drmInfo, kid));
    }

    /**
     * The URL and archive version are stored and saved only after the loader accepts the start, so
     * a refused start leaves the metadata as it was.
     */
    public boolean startDownload(URL url, int archiveVersion, DataProcessorProvider decryptorProvider) {
        Assertions.assertTrue(!mIsInvalidated);
        Assertions.assertTrue(mLoader == null);
        Assertions.assertTrue(mDiskState == DiskState.UNDOWNLOADED);

        if (startOrContinueDownload(url, decryptorProvider)) {
            mMetadata.setUrl(url);
            mMetadata.setArchiveVersion(archiveVersion);
            saveMetadata();
            return true;
        }
        return false;
    }

    public boolean continueDownload(String drmInfo, String kid) {
        return continueDownload(dataProcessorProvider(drmInfo, kid));
    }

    public boolean continueDownload(DataProcessorProvider decryptorProvider) {
        Assertions.assertTrue(!mIsInvalidated);
        Assertions.assertTrue(mLoader == null);
        Assertions.assertTrue(mDiskState == DiskState.PARTIALLY_DOWNLOADED);
        URL url = mMetadata.getUrl();
        // The null check below still returns false with a log entry when the assertion lets
        // execution continue.
        Assertions.assertTrue(url != null);
        if (url == null) {
            Log.error("No url, download hasn't been started?");
            return false;
        } else {
            return startOrContinueDownload(url, decryptorProvider);
        }
    }

    /**
     * The loader is stored only after its startDownload returns true; on refusal the book's state
     * is untouched and nothing is posted.
     */
    private boolean startOrContinueDownload(URL url, DataProcessorProvider decryptorProvider) {
        Loader loader = mFactory.newLoader();
        if (!loader.startDownload(url, decryptorProvider)) {
            return false;
        }

        mLoader = loader;
        loader.setListener(new Loader.Listener() {
            @Override
            public void onProgress(long bytesDownloaded, long expectedBytesToDownload) {
                // Events from a loader that is no longer current are ignored; the other two
                // callbacks make the same check.
                if (mLoader != loader) {
                    return;
                }

                Log.verbose("Progressing " + (1 + bytesDownloaded) + "/" + expectedBytesToDownload);
                // The first progress event moves the book to PARTIALLY_DOWNLOADED; the disk-state
                // notice is sent only on that change, while the loading-state notice goes out on
                // every event.
                if (mDiskState != DiskState.PARTIALLY_DOWNLOADED) {
                    mDiskState = DiskState.PARTIALLY_DOWNLOADED;
                    postOnChangedDiskState();
                }
                postOnChangedLoadingState();
            }

            @Override
            public void onSucceeded() {
                if (mLoader != loader) {
                    return;
                }

                // Cleared before notifying, so getLoadingState returns null inside the listener
                // calls.
                mLoader = null;
                mDiskState = DiskState.DOWNLOADED;
                postOnChangedDiskState();
                postOnChangedPresentationState();
                postOnChangedLoadingState();
                postOnSucceededLoading();
            }

            @Override
            public void onFailed(Exception error) {
                if (mLoader != loader) {
                    return;
                }

                Log.error("Failed", error);
                mLoader = null;
                // Disk state goes back to UNDOWNLOADED even if bytes reached disk; a later
                // loadState recomputes it from the files.
                mDiskState = DiskState.UNDOWNLOADED;
                postOnChangedDiskState();
                postOnChangedLoadingState();
                postOnFailedLoading(error);
            }
        });
        // Ads start loading as soon as a download is accepted.
        mAdLoader.startLoadingAds();
        postOnChangedLoadingState();
        return true;
    }

    public Integer getVersion() {
        // Null, not zero, when no archive version was ever saved.
        if (mMetadata.hasArchiveVersion()) {
            return mMetadata.getArchiveVersion();
        } else {
            return null;
        }
    }

    public void stopLoading() {
        Assertions.assertTrue(!mIsInvalidated);
        Assertions.assertTrue(mLoader != null);
        // Disk state is left as it was, so a stopped download that had reached
        // PARTIALLY_DOWNLOADED passes continueDownload's precondition.
        mLoader.cancel();
        mLoader = null;
        postOnChangedLoadingState();
        postOnStoppedLoading();
    }
    // endregion

    // region Maintenance
    private void saveMetadata() {
        // A failed save is only logged; startDownload still reports success.
        try {
            mMetadata.save();
        } catch (Exception error) {
            Log.error("Saving book metadata failed.", error);
        }
    }

    /**
     * Uses a throwaway loader only to read the state on disk; when the result is UNDOWNLOADED,
     * leftover downloaded and extracted files are removed, for example a partial download with no
     * saved URL. Always returns true.
     */
    public boolean loadState() {
        Assertions.assertTrue(!mIsInvalidated);
        Loader loader = mFactory.newLoader();
        loader.loadState();
        mDiskState = diskState(loader, mMetadata);
        if (mDiskState == DiskState.UNDOWNLOADED) {
            loader.removeDownloadedArchive();
            loader.removeExtractedArchive();
        }
        return true;
    }

    public void willBeDeleted() {
        // Stops ad loading and removes the ad container before the book is deleted.
        mAdLoader.cancelAllLoadingAndDeleteContainer();
    }
    // endregion

    // region Presentation
    public enum PresentationState {
        UNPRESENTABLE, PRESENTABLE
    }

    public PresentationState getPresentationState() {
        Assertions.assertTrue(!mIsInvalidated);
        if (getDiskState() == DiskState.DOWNLOADED) {
            return PresentationState.PRESENTABLE;
        } else {
            return PresentationState.UNPRESENTABLE;
        }
    }

    public Intent intentForReadingActivity(Context context) {
        // Returns null unless the book is DOWNLOADED.
        if (getPresentationState() != PresentationState.PRESENTABLE) {
            return null;
        }
        final Intent intent = new Intent(context, ReadingActivity.class);
        intent.putExtra(BOOK_READING_ACTIVITY_INTENT_GUID_KEY, getGuid().toString());
        // Registers this book's ad placement store under the same guid the intent carries.
        AdPlacementProviderHolder.put(getGuid(), mAdPlacementsStore);
        return intent;
    }

    public ModelReader modelReader() {
        // Throws IllegalStateException when no URL was ever saved.
        URL url = mMetadata.getUrl();
        if (url != null) {
            return mFactory.newModelReader(url);
        } else {
            throw new IllegalStateException("Metadata URL is null");
        }
    }
    // endregion

    // region Advertisements
    public void startLoadingAds() {
        mAdLoader.startLoadingAds();
    }
    // endregion
}
