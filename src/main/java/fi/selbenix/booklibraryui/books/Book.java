/*
 * Represents one downloadable book and drives its lifecycle: deriving a disk state from what a
 * Loader finds on disk, starting or resuming an encrypted archive download, and reporting
 * progress, success, failure and stops to one Listener. Metadata holds the GUID, URL and archive
 * version, and a PerBookFactory supplies Loaders and ModelReaders. Only one Loader is kept in
 * mLoader, and every loader callback first checks it is still that one, so a cancelled or replaced
 * loader changes nothing. The listener must be set before a download starts, since each
 * notification asserts it is non-null, and after invalidate the state-changing methods assert
 * against further use.
 */
package fi.selbenix.booklibraryui.books;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;
import fi.selbenix.maggio.reader.loading.CryptorDataProcessor;

import java.net.URL;

public class Book {
    /**
     * Intent extra that carries the GUID as a string to ReadingActivity.
     */
    static final String BOOK_READING_ACTIVITY_INTENT_GUID_KEY = "guid";

    public enum DiskState {
        UNDOWNLOADED, // No files on disk
        PARTIALLY_DOWNLOADED, // Some files may be on disk, but no files will be deleted automatically
        DOWNLOADED // Files on disk, ready to be presented
    }

    public enum PresentationState {
        UNPRESENTABLE,
        PRESENTABLE
    }

    public static class LoadingState {
        private final long mBytesDownloaded;
        private final long mExpectedByteLength;
        public LoadingState(long bytesDownloaded, long expectedByteLength) {
            mBytesDownloaded = bytesDownloaded;
            mExpectedByteLength = expectedByteLength;
        }
        @Override
        public String toString() {
            // Integer arithmetic after multiplying by 100: 512 of 2048 bytes gives 51200 / 2048 =
            // 25%, and a length of 0 or less prints "unknown length" instead of dividing by zero.
            String progressString = getExpectedByteLength() > 0 ?
                ", " + getBytesDownloaded() * 100 / getExpectedByteLength() + "%" :
                ", unknown length";
            return "<LoadingState " + getBytesDownloaded() + '/' + getExpectedByteLength() + progressString + '>';
        }

        public long getBytesDownloaded() {
            return mBytesDownloaded;
        }

        public long getExpectedByteLength() {
            return mExpectedByteLength;
        }
    }

    public interface Listener {
        void onChangedDiskState();
        void onChangedPresentationState();
        void onChangedLoadingState();
        void onSucceededLoading();
        void onFailedLoading(@NonNull Exception exception);
        void onStoppedLoading();
    }

    /**
     * Set by invalidate and never cleared.
     */
    private boolean mIsInvalidated;

    private DiskState mDiskState;
    private final PerBookFactory mFactory;
    private final Metadata mMetadata;
    private Loader mLoader;
    private Listener mListener;

    public Book(Metadata metadata, PerBookFactory factory) {
        mMetadata = metadata;
        mFactory = factory;
        mDiskState = DiskState.UNDOWNLOADED;
    }

    public Guid getGuid() {
        return mMetadata.getGuid();
    }

    /**
     * null when the metadata has no archive version, hence the boxed Integer.
     */
    public Integer getVersion() {
        return mMetadata.hasArchiveVersion() ? mMetadata.getArchiveVersion() : null;
    }

    public boolean loadState() {
        Assertions.assertTrue(!mIsInvalidated);
        // A throwaway Loader used only to inspect the disk; it is not stored in mLoader. The
        // method always returns true.
        Loader loader = mFactory.newLoader();
        loader.loadState(); // Determines the disk state
        mDiskState = diskState(loader, mMetadata);
        // Anything judged undownloaded, including a partial download with no URL, has its archive
        // and extracted files deleted so a new download starts from an empty state.
        if(mDiskState == DiskState.UNDOWNLOADED) {
            loader.removeDownloadedArchive();
            loader.removeExtractedArchive();
        }
        return true;
    }

    /**
     * Unfinished download or extraction maps to PARTIALLY_DOWNLOADED and DONE to DOWNLOADED; any
     * other loader state stays UNDOWNLOADED.
     */
    private DiskState diskState(@NonNull Loader loader, @NonNull Metadata metadata) {
        DiskState state = DiskState.UNDOWNLOADED;
        switch(loader.getStateOnDisk()) {
            case UNFINISHED_DOWNLOAD:
                state = DiskState.PARTIALLY_DOWNLOADED;
                break;
            case UNFINISHED_EXTRACTION:
                state = DiskState.PARTIALLY_DOWNLOADED;
                break;
            case DONE:
                state = DiskState.DOWNLOADED;
                break;
        }
        // You cannot continue a partially downloaded book without an url,
        // so partial downloads without an url are equivalent to undownloaded books
        if(state == DiskState.PARTIALLY_DOWNLOADED && metadata.getUrl() == null) {
            state = DiskState.UNDOWNLOADED;
        }
        return state;
    }

    public LoadingState getLoadingState() {
        Assertions.assertTrue(!mIsInvalidated);
        // No download in progress; otherwise each call builds a new snapshot from the loader's
        // counters.
        if(mLoader == null) {
            return null;
        } else {
            return new LoadingState(mLoader.getBytesDownloaded(), mLoader.getExpectedBytesToDownload());
        }
    }

    public PresentationState getPresentationState() {
        Assertions.assertTrue(!mIsInvalidated);
        // Only a complete download is presentable; a partial one is not.
        if(getDiskState() == DiskState.DOWNLOADED) {
            return PresentationState.PRESENTABLE;
        } else {
            return PresentationState.UNPRESENTABLE;
        }
    }

    /**
     * Cancels the running loader without notifying the listener, unlike stopLoading.
     */
    public void invalidate() {
        mIsInvalidated = true;
        if(mLoader != null) {
            mLoader.cancel();
            mLoader = null;
        }
    }

    private DataProcessorProvider dataProcessorProvider(final String password, final String salt) {
        // Each call of the provider makes a new decryptor, with the salt passed before the
        // password.
        return () -> CryptorDataProcessor.newAESPKCS5PaddingDecryptor(salt, password);
    }

    public boolean startDownload(URL url, int archiveVersion, String password, String salt) {
        return startDownload(url, archiveVersion, dataProcessorProvider(password, salt));
    }

    /**
     * Needs a valid book, no running loader and UNDOWNLOADED state. URL and version are written to
     * metadata only after the loader accepted the start, so a refused start leaves metadata
     * unchanged; a failed save is only logged.
     */
    public boolean startDownload(URL url, int archiveVersion, DataProcessorProvider dataProcessorProvider) {
        Assertions.assertTrue(!mIsInvalidated);
        Assertions.assertTrue(mLoader == null);
        Assertions.assertTrue(mDiskState == DiskState.UNDOWNLOADED);
        if(!startOrContinueDownload(url, dataProcessorProvider)) {
            return false;
        }
        mMetadata.setUrl(url);
        mMetadata.setArchiveVersion(archiveVersion);
        saveMetadata();
        return true;
    }

    public boolean continueDownload(String password, String salt) {
        return continueDownload(dataProcessorProvider(password, salt));
    }

    public boolean continueDownload(DataProcessorProvider dataProcessorProvider) {
        Assertions.assertTrue(!mIsInvalidated);
        Assertions.assertTrue(mLoader == null);
        // The URL stored by startDownload is reused; diskState only reports a partial download
        // when such a URL exists.
        Assertions.assertTrue(mDiskState == DiskState.PARTIALLY_DOWNLOADED);
        URL url = mMetadata.getUrl();
        Assertions.assertTrue(url != null); // Book in partially downloaded state should have an url, but just in case
        // If execution goes on past the assertion, the method still returns false instead of
        // passing a null URL to the loader.
        if(url == null) {
            Log.error("No url, download hasn't been started?");
            return false;
        }
        return startOrContinueDownload(url, dataProcessorProvider);
    }

    public void stopLoading() {
        Assertions.assertTrue(!mIsInvalidated);
        // Needs a running loader; the disk state is left as it is, and the listener hears a
        // loading-state change followed by the stop.
        Assertions.assertTrue(mLoader != null);
        mLoader.cancel();
        mLoader = null;
        postOnChangedLoadingState();
        postOnStoppedLoading();
    }

    public Intent intentForReadingActivity(Context context) {
        // null unless the book is fully downloaded.
        if(getPresentationState() != Book.PresentationState.PRESENTABLE) {
            return null;
        }
        Intent intent = new Intent(context, ReadingActivity.class);
        intent.putExtra(BOOK_READING_ACTIVITY_INTENT_GUID_KEY, getGuid().toString());
        return intent;
    }

    public ModelReader modelReader() {
        URL url = mMetadata.getUrl();
        // The URL exists only once a download was started or metadata with a URL was loaded.
        if(url == null) {
            throw new IllegalStateException("Metadata URL is null");
        }
        return mFactory.newModelReader(url);
    }

    private void saveMetadata() {
        try {
            mMetadata.save();
        } catch (Exception e) {
            Log.error("Saving book metadata failed.", e);
        }
    }

    private boolean startOrContinueDownload(URL url, DataProcessorProvider dataProcessorProvider) {
        // A new loader each time; it becomes mLoader only after its start succeeded, so a refused
        // start leaves the book idle and notifies no one.
        final Loader loader = mFactory.newLoader();
        if(!loader.startDownload(url, dataProcessorProvider)) {
            return false;
        }
        mLoader = loader;
        // when the presentationState or loadingState depending properties change, remember to post onChange...
        loader.setListener(new Loader.Listener() {
            @Override
            public void onSucceeded() {
                // Drops callbacks from a loader that stopLoading or invalidate cancelled, or that
                // a later download replaced.
                if(mLoader != loader) {
                    return;
                }
                // Cleared before notifying, so listeners reading getLoadingState during the
                // callbacks get null; notifications go disk, presentation, loading, then success.
                mLoader = null;
                mDiskState = DiskState.DOWNLOADED;
                postOnChangedDiskState();
                postOnChangedPresentationState();
                postOnChangedLoadingState();
                postOnSucceededLoading();
            }
            @Override
            public void onFailed(@NonNull Exception exception) {
                if(mLoader != loader) {
                    return;
                }
                Log.error("Failed", exception);
                mLoader = null;
                // Back to UNDOWNLOADED; presentation is not announced because the book was
                // unpresentable during the download and still is.
                mDiskState = DiskState.UNDOWNLOADED;
                postOnChangedDiskState();
                postOnChangedLoadingState();
                postOnFailedLoading(exception);
            }
            @Override
            public void onProgress(long bytesDownloaded, long bytesToDownload) {
                if(mLoader != loader) {
                    return;
                }
                Log.verbose("Progressing " + (bytesDownloaded + 1) + "/" + bytesToDownload);
                // The first progress callback moves the book to PARTIALLY_DOWNLOADED and announces
                // it once; later ones only announce loading-state changes.
                if(mDiskState != DiskState.PARTIALLY_DOWNLOADED) {
                    mDiskState = DiskState.PARTIALLY_DOWNLOADED;
                    postOnChangedDiskState();
                }
                postOnChangedLoadingState();
            }
        });
        // Announced right after the start, so the listener can show a loading state before the
        // first progress callback.
        postOnChangedLoadingState();
        return true;
    }

    /**
     * Each notification calls the listener directly on the calling thread.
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
    private void postOnSucceededLoading() {
        Assertions.assertTrue(mListener != null);
        mListener.onSucceededLoading();
    }
    private void postOnStoppedLoading() {
        Assertions.assertTrue(mListener != null);
        mListener.onStoppedLoading();
    }
    private void postOnFailedLoading(@NonNull Exception exception) {
        Assertions.assertTrue(mListener != null);
        mListener.onFailedLoading(exception);
    }

    @NonNull public DiskState getDiskState() {
        return mDiskState;
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
