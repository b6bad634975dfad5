/*
 * Downloads a book archive to a file and then unpacks it into an extraction directory, reporting
 * progress, success or failure to a single listener. loadState infers from which of the two paths
 * exist how far an earlier run got. startDownload starts an IssueDownload whose callbacks run on
 * the main thread; a successful download triggers extractArchive, which extracts on the
 * file-system executor and posts the outcome back through the main-thread executor. The volatile
 * cancel flag is shared by both threads: once set, every callback returns early and any extraction
 * output is deleted. Nothing in this class clears the flag, so a canceled loader reports nothing
 * further.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;
import fi.selbenix.common.interfaces.IUrlDownloadQueue;
import fi.selbenix.maggio.reader.loading.IssueDownload;

import java.io.File;
import java.net.URL;
import java.util.concurrent.Executor;

class Loader {
    /**
     * File the download is written to; removed after a successful, uncanceled extraction.
     */
    private final File mArchiveDownloadPath;
    /**
     * Directory the archive is unpacked into; its existence is what loadState reads as a finished
     * book.
     */
    private final File mExtractionPath;
    private final IUrlDownloadQueue mUrlDownloadQueue;
    private final DRMCryptorProvider mEncryptorProvider;
    private final Executor mMainThreadExecutor;
    private final Executor mFileSystemExecutor;

    /**
     * Null until loadState runs; afterwards updated as extraction starts, succeeds or fails.
     */
    private StateOnDisk mStateOnDisk;
    /**
     * Set by startDownload and read later on the file-system thread when extraction runs.
     */
    private DataProcessorProvider mTarDecryptorProvider;
    /**
     * startDownload asserts this is null; succeeded and cancel reset it.
     */
    private IssueDownload mIssueDownload;
    /**
     * Identifies the current extraction, so tarExtractionEnded can drop results from an extraction
     * that is no longer current.
     */
    private TarExtractor mTarExtractor;
    private Listener mListener;

    /**
     * Last progress values from the download, both 0 until the first progress callback.
     */
    private long mBytesDownloaded;
    private long mExpectedBytesToDownload;

    /**
     * Written on the caller's thread and read on the file-system thread, hence volatile.
     */
    private volatile boolean mIsCanceled;
    /**
     * True from just before the extraction task is submitted until that task has finished its
     * cleanup.
     */
    private volatile boolean mIsExractingTar;

    public Loader(File archiveDownloadPath,
                  File extractionPath,
                  IUrlDownloadQueue urlDownloadQueue,
                  DRMCryptorProvider encryptorProvider,
                  Executor mainThreadExecutor,
                  Executor fileSystemExecutor)
    {
        mArchiveDownloadPath = archiveDownloadPath;
        mExtractionPath = extractionPath;
        mUrlDownloadQueue = urlDownloadQueue;
        mEncryptorProvider = encryptorProvider;
        mMainThreadExecutor = mainThreadExecutor;
        mFileSystemExecutor = fileSystemExecutor;
    }

    public void loadState() {
        mStateOnDisk = stateFromDisk(mArchiveDownloadPath, mExtractionPath);
    }

    /**
     * Example: if both paths exist, the result is UNFINISHED_EXTRACTION, because the archive is
     * deleted only after a successful extraction. An archive alone gives UNFINISHED_DOWNLOAD, a
     * directory alone gives DONE, and neither gives UNDOWNLOADED. A directory at the archive path
     * does not count as a download, and a plain file at the extraction path does not count as
     * extracted.
     */
    private static StateOnDisk stateFromDisk(File archiveDownloadPath, File extractionPath) {
        boolean directoryExistsAtExtractionPath = (extractionPath.exists());
        boolean extractionDirExists = directoryExistsAtExtractionPath && extractionPath.isDirectory();
        boolean archiveIsDownloaded = archiveDownloadPath.exists() && !archiveDownloadPath.isDirectory();
        if (extractionDirExists && archiveIsDownloaded) {
            return StateOnDisk.UNFINISHED_EXTRACTION;
        } else if (archiveIsDownloaded) {
            return StateOnDisk.UNFINISHED_DOWNLOAD;
        } else if (extractionDirExists) {
            return StateOnDisk.DONE;
        } else {
            return StateOnDisk.UNDOWNLOADED;
        }
    }

    /**
     * Always returns true. The provider is kept for the later extraction step.
     */
    public boolean startDownload(final URL url, DataProcessorProvider tarDecryptorProvider) {
        Assertions.assertTrue(mIssueDownload == null);

        mTarDecryptorProvider = tarDecryptorProvider;

        IssueDownload issueDownload = new IssueDownload(mUrlDownloadQueue, mFileSystemExecutor);
        issueDownload.configure(url, mArchiveDownloadPath, -1);
        // Each callback checks the cancel flag first, so a callback that still runs after cancel()
        // changes no state.
        issueDownload.setListener(new IssueDownload.Listener() {
            @Override
            public void issueDownloadDidSucceed(IssueDownload issueDownload) {
                Assertions.assertMainThread();

                if (mIsCanceled) {
                    return;
                }

                // mIssueDownload stays set here; only succeeded clears it, after extraction.
                extractArchive(url);
            }

            @Override
            public void issueDownloadDidFailWithError(IssueDownload issueDownload, Exception e) {
                Assertions.assertMainThread();

                if (mIsCanceled) {
                    return;
                }

                failed(e);
            }

            @Override
            public void issueDownloadBytesReceived(IssueDownload issueDownload, long totalBytesReceived, long expectedBytesToReceive) {
                Assertions.assertMainThread();

                if (mIsCanceled) {
                    return;
                }

                // Stored so the getters can report progress to callers that attach after the
                // event.
                mBytesDownloaded = totalBytesReceived;
                mExpectedBytesToDownload = expectedBytesToReceive;
                postOnProgress(totalBytesReceived, expectedBytesToReceive);
            }
        });
        mIssueDownload = issueDownload;
        issueDownload.startDownload();
        return true;
    }

    /**
     * The flag is set first so callbacks and the extraction task already in flight see it. A
     * running extraction is not waited for: it goes on on the file-system executor, and what it
     * unpacked is removed there once it ends.
     */
    public void cancel() {
        mIsCanceled = true;

        if (mIssueDownload != null) {
            // The listener is detached before canceling, so later events from this download do not
            // reach the loader.
            mIssueDownload.setListener(null);
            mIssueDownload.cancel();
            mIssueDownload = null;
        }

        if (mTarExtractor != null) {
            // Only the reference is dropped; the running task keeps its own reference and still
            // ends, but tarExtractionEnded returns early because of the flag.
            mTarExtractor = null;
        }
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

    private void extractArchive(final URL url) {
        Assertions.assertTrue(mTarExtractor == null);

        // Matches what is on disk from now on: the archive is present and the directory is being
        // filled.
        mStateOnDisk = StateOnDisk.UNFINISHED_EXTRACTION;

        final TarExtractor tarExtractor = new TarExtractor();
        mTarExtractor = tarExtractor;
        // Set before the task is submitted, so the flag is already true when the task begins.
        mIsExractingTar = true;
        mFileSystemExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = tarExtractor.extract(mArchiveDownloadPath, mExtractionPath, mTarDecryptorProvider.dataProcessor(), mEncryptorProvider.provider(url));
                // On failure the archive is kept, so a later loadState can still see it.
                if (success && !mIsCanceled) {
                    removeDownloadedArchive();
                }
                // cancel() does not wait for this task, so the book's files may have been removed
                // meanwhile and the extractor have recreated the directories it writes to; after a
                // cancel its output is removed, not left behind.
                if (mIsCanceled) {
                    removeExtractedArchive();
                }
                // Cleared only after cleanup, so the flag covers the deletions too.
                mIsExractingTar = false;
                // The outcome is handed to the main thread, where the rest of this object's state
                // is changed.
                mMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        tarExtractionEnded(tarExtractor, success);
                    }
                });
            }
        });
    }

    /**
     * An outcome that arrives after cancel, or from an extraction that is no longer current, is
     * ignored.
     */
    private void tarExtractionEnded(TarExtractor tarExtractor, boolean success) {
        if (mIsCanceled) {
            return;
        }

        if (mTarExtractor != tarExtractor) {
            // Something has changed while extraction was in progress. For example, we may
            // have canceled one, and started another.
            return;
        }

        mTarExtractor = null;

        if (success) {
            succeeded();
        } else {
            failed(new Exception("Tar extraction failed"));
        }
    }

    /**
     * Called from the extraction task on the file-system thread. A failure to delete is only
     * logged.
     */
    public void removeDownloadedArchive() {
        if (!mArchiveDownloadPath.delete()) {
            Log.error("Couldn't remove archive download at path '" + mArchiveDownloadPath + "'.");
        }
    }

    public void removeExtractedArchive() {
        if (!Helpers.deleteDirectory(mExtractionPath)) {
            Log.error("Couldn't remove extracted archive at path '" + mExtractionPath + "'.");
        }
    }

    /**
     * Clearing the download reference lets startDownload's assertion pass if it is called again.
     */
    private void succeeded() {
        mIssueDownload = null;

        mStateOnDisk = StateOnDisk.DONE;
        postOnSuccess();
    }

    /**
     * Marks the book as not downloaded, whatever remains on disk.
     */
    private void failed(Exception error) {
        mStateOnDisk = StateOnDisk.UNDOWNLOADED;
        postOnFailed(error);
    }

    /**
     * The post methods call the listener directly on the current thread, which is the main thread
     * in every shown call path. They do nothing when no listener is set.
     */
    private void postOnSuccess() {
        if (mListener != null) {
            mListener.onSucceeded();
        }
    }

    private void postOnFailed(Exception error) {
        if (mListener != null) {
            mListener.onFailed(error);
        }
    }

    private void postOnProgress(long bytesDownloaded, long expectedBytesToDownload) {
        if (mListener != null) {
            mListener.onProgress(bytesDownloaded, expectedBytesToDownload);
        }
    }

    public long getBytesDownloaded() {
        return mBytesDownloaded;
    }

    public long getExpectedBytesToDownload() {
        return mExpectedBytesToDownload;
    }

    /**
     * Derived from the disk layout by stateFromDisk, and moved along by extraction, success and
     * failure.
     */
    public enum StateOnDisk {
        UNDOWNLOADED,
        UNFINISHED_DOWNLOAD,
        UNFINISHED_EXTRACTION,
        DONE
    }

    /**
     * Called on the main thread. onProgress receives the received and expected byte counts from
     * the download.
     */
    public interface Listener {
        public void onProgress(long currentProgress, long maxProgress);
        public void onSucceeded();
        public void onFailed(Exception cause);
    }

    /**
     * Null before loadState has been called.
     */
    public StateOnDisk getStateOnDisk() {
        return mStateOnDisk;
    }

    /**
     * Replaces any earlier listener. Passing null stops the notifications.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }
}
