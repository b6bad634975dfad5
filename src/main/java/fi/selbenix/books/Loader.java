/*
 * Takes one book's archive from download to extracted folder. startDownload queues an
 * IssueDownload to the archive path on the main thread. On success, extractArchive runs a
 * TarExtractor on the file-system executor, decrypting the archive with the given tar decryptor
 * and encrypting output through the cryptor provider for the URL. It then deletes the archive and
 * hands the result back to the main thread, which reports success or failure to the listener. The
 * volatile cancel and extracting flags are shared between the main thread and the extraction
 * worker. mStateOnDisk tracks progress, and loadState can rebuild it from which files exist.
 */
package fi.selbenix.books;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;
import fi.selbenix.common.interfaces.IUrlDownloadQueue;
import fi.selbenix.maggio.reader.loading.IssueDownload;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * Downloads and extracts the contents of a book.
 *
 * Downloads the book from the server, and decodes it into a folder using the DRM provided in
 * {@link #startDownload}. Loading state can be queried via {@link #getStateOnDisk}.
 */
public class Loader {
    /**
     * Inferred from disk by stateFromDisk and advanced by extraction, success and failure.
     */
    public enum StateOnDisk {
        UNDOWNLOADED,
        UNFINISHED_DOWNLOAD,
        UNFINISHED_EXTRACTION,
        DONE
    }

    public interface Listener {
        void onFailed(@NonNull Exception exception);
        void onProgress(long bytesDownloaded, long expectedBytesToDownload);
        void onSucceeded();
    }

    @NonNull
    private final DRMCryptorProvider mEncryptorProvider;

    @NonNull
    private final Executor mFileSystemExecutor;

    @NonNull
    private final Executor mMainThreadExecutor;

    @NonNull
    private final File mExtractionPath;

    @NonNull
    private final File mArchiveDownloadPath;

    @NonNull
    private final IUrlDownloadQueue mUrlDownloadQueue;

    /**
     * Raised on the main thread before extraction is queued and cleared on the worker when it
     * ends; it is volatile because the two sides run on different threads.
     */
    private volatile boolean mIsExractingTar;

    /**
     * Set by loadState from the files on disk, then updated by extractArchive, succeeded and
     * failed.
     */
    @NonNull
    private StateOnDisk mStateOnDisk;

    @Nullable
    private IssueDownload mIssueDownload;

    @Nullable
    private Listener mListener;

    /**
     * Written by cancel on the main thread and read by the extraction worker, hence volatile. The
     * shown code never clears it, so after cancel every later download callback and extraction
     * result is ignored.
     */
    private volatile boolean mIsCanceled;

    private long mBytesDownloaded;
    private long mExpectedBytesToDownload;

    @Nullable
    private TarExtractor mTarExtractor;

    /**
     * Stored by startDownload and read on the worker thread when extraction begins.
     */
    private DataProcessorProvider mTarDecryptorProvider;


    public Loader(@NonNull File archiveDownloadPath, @NonNull File extractionPath, @NonNull IUrlDownloadQueue urlDownloadQueue, @NonNull DRMCryptorProvider encryptorProvider, @NonNull Executor mainThreadExecutor, @NonNull Executor fileSystemExecutor) {
        mArchiveDownloadPath = archiveDownloadPath;
        mExtractionPath = extractionPath;
        mUrlDownloadQueue = urlDownloadQueue;
        mEncryptorProvider = encryptorProvider;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
    }

    private void busywaitUntilTarExtractionHasEnded() {
        while (mIsExractingTar) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Precondition: no extraction is already running. The extractor is captured locally so
     * tarExtractionEnded can tell a stale result from the current one.
     */
    @MainThread
    private void extractArchive(@NonNull URL url) {
        Assertions.assertTrue(mTarExtractor == null);

        mStateOnDisk = Loader.StateOnDisk.UNFINISHED_EXTRACTION;
        final TarExtractor tarExtractor = new TarExtractor();
        mTarExtractor = tarExtractor;
        mIsExractingTar = true;
        mFileSystemExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = tarExtractor.extract(mArchiveDownloadPath, mExtractionPath, mTarDecryptorProvider.dataProcessor(), mEncryptorProvider.provider(url));
                // The archive is deleted only after a successful, uncanceled extraction. A failed
                // extraction keeps it next to the extraction folder, which stateFromDisk reports
                // as UNFINISHED_EXTRACTION.
                if (success) {
                    if (!mIsCanceled) {
                        removeDownloadedArchive();
                    }
                }
                // cancel() does not wait for this task, so the book's files may have been removed
                // meanwhile and the extractor have recreated the directories it writes to; after a
                // cancel its output is removed, not left behind.
                if (mIsCanceled) {
                    removeExtractedArchive();
                }
                // Cleared on the worker before the result is posted, so the flag is already down
                // when the main thread handles the result.
                mIsExractingTar = false;
                mMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        tarExtractionEnded(tarExtractor, success);
                    }
                });
            }
        });
    }

    private void failed(@NonNull Exception exception) {
        // Resets the state to UNDOWNLOADED without touching files already on disk.
        mStateOnDisk = StateOnDisk.UNDOWNLOADED;
        postOnFailed(exception);
    }

    private void postOnFailed(@NonNull Exception exception) {
        // Reading the field once into a local keeps a concurrent setListener(null) from causing a
        // null dereference between the check and the call.
        @Nullable Listener listener = mListener;
        if (listener != null) listener.onFailed(exception);
    }

    private void postOnProgress(long bytesDownloaded, long expectedBytesToDownload) {
        @Nullable Listener listener = mListener;
        if (listener != null) listener.onProgress(bytesDownloaded, expectedBytesToDownload);
    }

    private void postOnSuccess() {
        @Nullable Listener listener = mListener;
        if (listener != null) listener.onSucceeded();
    }

    @NonNull
    private static StateOnDisk stateFromDisk(File archiveDownloadPath, File extractionPath) {
        boolean hasExtractionDirectory = (extractionPath.exists() && extractionPath.isDirectory());
        boolean hasArchive = (archiveDownloadPath.exists() && !archiveDownloadPath.isDirectory());

        if (hasExtractionDirectory && hasArchive) {
            return StateOnDisk.UNFINISHED_EXTRACTION;
        }
        if (hasArchive) {
            return StateOnDisk.UNFINISHED_DOWNLOAD;
        }
        if (hasExtractionDirectory) {
            return StateOnDisk.DONE;
        }
        return StateOnDisk.UNDOWNLOADED;
    }

    @MainThread
    private void succeeded() {
        mIssueDownload = null;
        mStateOnDisk = StateOnDisk.DONE;
        postOnSuccess();
    }

    @MainThread
    private void tarExtractionEnded(@NonNull TarExtractor tarExtractor, boolean success) {
        // A canceled loader reports nothing. A result from an extractor that is no longer current,
        // including one cleared by cancel, is dropped.
        if (mIsCanceled) {
            return;
        }

        if (mTarExtractor != tarExtractor) {
            return;
        }
        mTarExtractor = null;

        if (success) {
            succeeded();
        }
        else {
            failed(new Exception("Tar extraction failed"));
        }
    }

    /**
     * Detaches the listener before canceling the download so no callback arrives afterwards. A
     * running extraction is not waited for; what it unpacked is removed once it ends.
     */
    @MainThread
    public void cancel() {
        mIsCanceled = true;
        if (mIssueDownload != null) {
            mIssueDownload.setListener(null);
            mIssueDownload.cancel();
            mIssueDownload = null;
        }
        // Clearing the extractor makes tarExtractionEnded discard that extraction's result even
        // apart from the cancel flag.
        boolean hasExtractor = (mTarExtractor != null);
        if (hasExtractor) {
            mTarExtractor = null;
        }
    }

    public long getBytesDownloaded() {
        return mBytesDownloaded;
    }

    public long getExpectedBytesToDownload() {
        return mExpectedBytesToDownload;
    }

    @NonNull
    public StateOnDisk getStateOnDisk() {
        return mStateOnDisk;
    }

    @WorkerThread
    public void loadState() {
        // Checks the file system, so it is meant for a worker thread; this is the only method that
        // sets the state from disk rather than from events.
        mStateOnDisk = stateFromDisk(mArchiveDownloadPath, mExtractionPath);
    }

    @AnyThread
    public void removeDownloadedArchive() {
        // File.delete also returns false when the archive is already gone, so that case is logged
        // as an error too.
        if (!mArchiveDownloadPath.delete()) {
            Log.error("Couldn't remove archive download at path '" + mArchiveDownloadPath + "'.");
        }
    }

    @AnyThread
    public void removeExtractedArchive() {
        if (!Helpers.deleteDirectory(mExtractionPath)) {
            Log.error("Couldn't remove extracted archive at path '" + mExtractionPath + "'.");
        }
    }

    public void setListener(@Nullable Listener listener) {
        mListener = listener;
    }

    @MainThread
    public boolean startDownload(@NonNull URL url, @NonNull DataProcessorProvider tarDecryptorProvider) {
        // Precondition: no download from this loader is in progress. It always returns true.
        Assertions.assertTrue(mIssueDownload == null);

        mTarDecryptorProvider = tarDecryptorProvider;

        IssueDownload issueDownload = new IssueDownload(mUrlDownloadQueue, mFileSystemExecutor);
        issueDownload.configure(url, mArchiveDownloadPath, -1L);
        issueDownload.setListener(new IssueDownload.Listener() {
            @MainThread
            @Override
            public void issueDownloadBytesReceived(@NonNull IssueDownload issueDownload, long bytesDownloaded, long expectedBytesToDownload) {
                Assertions.assertMainThread();
                if (mIsCanceled) {
                    return;
                }
                // Stored so getBytesDownloaded and getExpectedBytesToDownload reflect the latest
                // progress report.
                mBytesDownloaded = bytesDownloaded;
                mExpectedBytesToDownload = expectedBytesToDownload;
                postOnProgress(bytesDownloaded, expectedBytesToDownload);
            }

            @MainThread
            @Override
            public void issueDownloadDidFailWithError(@NonNull IssueDownload issueDownload, @NonNull Exception error) {
                Assertions.assertMainThread();
                if (mIsCanceled) {
                    return;
                }
                failed(error);
            }

            @MainThread
            @Override
            public void issueDownloadDidSucceed(@NonNull IssueDownload issueDownload) {
                Assertions.assertMainThread();
                if (mIsCanceled) {
                    return;
                }
                // Extraction starts on the main thread right after the download succeeds and
                // reuses the same URL for the encryptor.
                extractArchive(url);
            }
        });
        mIssueDownload = issueDownload;
        issueDownload.startDownload();
        return true;
    }
}
