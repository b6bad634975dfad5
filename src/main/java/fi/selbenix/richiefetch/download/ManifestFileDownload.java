/*
 * Fetches one file to a fixed destination path, reusing a file already on disk where its length
 * allows. On start, the filesystem executor checks the destination and then a partial download
 * file against the expected size, and either reports success, moves the partial file, or starts a
 * real download. That real download comes from the factory, is started on the callback queue, and
 * reports back through this same object. Its file is length-checked and renamed into place on the
 * filesystem executor. Every listener notification is posted to the callback queue.
 */
package fi.selbenix.richiefetch.download;

import fi.selbenix.common.interfaces.RunnableQueue;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Serves both as the download handed to callers and as the listener of the inner download it
 * creates, so inner events are re-routed through the private helpers below.
 */
public class ManifestFileDownload implements IFileDownload, FileDownloadListener {

    /**
     * Asked for a fresh inner download each time startActualDownload runs, always on the callback
     * queue.
     */
    public interface DownloadFactory {
        IFileDownload getDownload();
    }

    private final String mDestinationPath;
    private final String mDownloadPath;
    /**
     * -1 means no expected size: any existing file length is accepted and no progress is reported
     * for it.
     */
    private final long mDownloadSize;
    /**
     * Null until start; every notifier silently drops its event while this is null.
     */
    private FileDownloadListener mListener;
    /**
     * Checked in start and just before the inner download is created; results of a preflight
     * already running are still delivered.
     */
    private boolean mCancelled = false;
    private final DownloadFactory mDownloadFactory;
    /**
     * Assigned on the callback queue, so a cancel arriving before that point only sets the flag.
     */
    private IFileDownload mFileDownload;

    private final Executor mFilesystemExecutor;
    private final RunnableQueue mCallbackQueue;

    public ManifestFileDownload(final String destinationPath, final String downloadPath, final long downloadSize,
                                DownloadFactory downloadFactory, Executor filesystemExecutor,
                                RunnableQueue callbackQueue) {
        mDestinationPath = destinationPath;
        mDownloadPath = downloadPath;
        mDownloadSize = downloadSize;
        mDownloadFactory = downloadFactory;
        mFilesystemExecutor = filesystemExecutor;
        mCallbackQueue = callbackQueue;
    }

    //===
    //=== IFileDownload implementation
    //===

    @Override
    public void start(FileDownloadListener listener) {
        if (mCancelled)
            return;

        mListener = listener;
        // The listener must be set first, since preflight results are posted to it.
        preflightCheck();
    }

    @Override
    public void cancel() {
        mCancelled = true;
        if (mFileDownload == null)
            return;

        mFileDownload.cancel();
    }

    //===
    //=== FileDownloadListener implementation
    //===

    @Override
    public void onSucceedDownloadToPath(IFileDownload download, String path, int statusCode) {
        // The path is the inner download's file, not the destination, so it is verified and moved
        // before success is reported.
        fileDownloaded(path);
    }

    @Override
    public void onFailedDownload(IFileDownload download, int statusCode, Exception error) {
        failed(statusCode, error);
    }

    @Override
    public void onDownloadProgress(IFileDownload download, long numBytesReceived, long totalBytes) {
        onDownloadProgress(numBytesReceived, totalBytes);
    }

    @Override
    public void onStart(IFileDownload download) {
        onStart();
    }

    //===
    //=== Plumbing
    //===

    private void preflightCheck() {
        // Decision order: destination first, then partial file, else a new download. Example with
        // size 120: a destination of 100 bytes is deleted and re-downloaded; a partial file of 120
        // bytes is reported as 120 of 120 and moved into place.
        mFilesystemExecutor.execute(() -> {
            File destination = new File(mDestinationPath);
            File download = new File(mDownloadPath);

            if (destination.exists()) {
                if (mDownloadSize != -1 && destination.length() != mDownloadSize) {
                    // A download size is specified and it doesn't match the one on disk
                    // Remove the file and download it again
                    destination.delete();

                    startActualDownload();
                } else {
                    // Size either isn't specified, or matches the one on disk.
                    if (mDownloadSize > 0)
                        notifyReceivedBytes(mDownloadSize, mDownloadSize);
                    // A zero-size destination also lands here, but with no progress event because
                    // the size isn't greater than zero.
                    successfulFileDownload(mDestinationPath);
                }
            } else if (download.exists()) {
                long currentBytes = download.length();
                // No size specified: accept the download file as it is
                if (mDownloadSize == -1) {
                    fileDownloaded(mDownloadPath);
                }
                // We have a download file present. Check its length against mDownloadSize.
                // If matches, awesome! If not, delete and start a new download.
                else if (currentBytes == mDownloadSize) {
                    notifyReceivedBytes(mDownloadSize, mDownloadSize);
                    fileDownloaded(mDownloadPath);
                } else {
                    // If the stale partial file can't be deleted, the call reports failure with
                    // code -1 instead of downloading again.
                    boolean deleteSuccess = download.delete();
                    if (deleteSuccess)
                        startActualDownload();
                    else
                        failed(-1, null);
                }
            } else {
                startActualDownload();
            }
        });
    }

    /**
     * Example: expected size 500 and file length 499 gives failure; with size -1 the length check
     * is skipped.
     */
    private void fileDownloaded(String downloadedPath) {
        mFilesystemExecutor.execute(() -> {
            File download = new File(downloadedPath);
            if (download.length() != mDownloadSize && mDownloadSize != -1) {
                failed(-1, null);
            } else {
                File destination = new File(mDestinationPath);
                // The parent folder is created when missing; renameTo then moves the file instead
                // of copying it.
                if (destination.getParentFile().exists() || destination.getParentFile().mkdirs()) {
                    boolean downloadSuccess = download.renameTo(destination);
                    if (downloadSuccess) {
                        successfulFileDownload(mDestinationPath);
                    } else {
                        failed(-1, null);
                    }
                } else {
                    failed(-1, null);
                }
            }
        });
    }

    /**
     * Local filesystem problems use status code -1 and a null error.
     */
    private void failed(int statusCode, Exception error) {
        if (mListener == null) {
            return;
        }
        mCallbackQueue.post(() -> mListener.onFailedDownload(ManifestFileDownload.this, statusCode, error));
    }

    private void successfulFileDownload(String destinationPath) {
        if (mListener == null) {
            return;
        }
        // Success always carries status -1, whether the file was already present or freshly
        // downloaded.
        mCallbackQueue.post(() -> mListener.onSucceedDownloadToPath(ManifestFileDownload.this,
                                                                    destinationPath, -1));
    }

    /**
     * Used for files found already on disk, reporting the full size as received in one event.
     */
    private void notifyReceivedBytes(long numBytesReceived, long totalBytes) {
        if (mListener == null) {
            return;
        }
        mCallbackQueue.post(() -> mListener
                .onDownloadProgress(ManifestFileDownload.this, numBytesReceived, totalBytes));
    }

    private void onDownloadProgress(long numBytesReceived, long totalBytes) {
        if (mListener == null) {
            return;
        }
        mCallbackQueue
                .post(() -> mListener.onDownloadProgress(ManifestFileDownload.this, numBytesReceived, totalBytes));
    }

    private void onStart() {
        if (mListener == null) {
            return;
        }
        mCallbackQueue.post(() -> mListener.onStart(ManifestFileDownload.this));
    }

    private void startActualDownload() {
        // Posting moves the factory call and inner start onto the callback queue, where
        // cancellation is checked at run time.
        mCallbackQueue.post(() -> {
            if (mCancelled)
                return;
            mFileDownload = mDownloadFactory.getDownload();
            mFileDownload.start(ManifestFileDownload.this);
        });
    }
}
