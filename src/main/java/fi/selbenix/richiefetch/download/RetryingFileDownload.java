package fi.selbenix.richiefetch.download;

import fi.selbenix.common.Mutable;
import fi.selbenix.common.interfaces.RunnableQueue;
import fi.selbenix.common.networking.DownloadRetry;

import java.net.HttpURLConnection;

/**
 * Wraps an {@link IFileDownload} and executes retries if the wrapped object unexpectedly fails.
 *
 * If no further retries are attempted, {@link RetryingFileDownload} returns the failure back to the
 * {@link RetryingFileDownload}'s callsite.
 */
public class RetryingFileDownload implements IFileDownload, FileDownloadListener {

    public interface TimeoutFileDownloadFactory {
        IFileDownload getFileDownload(int timeoutSeconds);
    }

    private final TimeoutFileDownloadFactory mDownloadFactory;
    private final RunnableQueue mDelayedRetryQueue;

    private IFileDownload          mFileDownload;
    private FileDownloadListener   mFileDownloadListener;
    private DownloadRetry          mDownloadRetry;
    private long                   mBytesReceived;
    private long                   mHighestNotifiedReceivedBytes = 0;
    private boolean                mCancelled;

    public RetryingFileDownload(final TimeoutFileDownloadFactory downloadFactory, RunnableQueue delayedRetryQueue) {
        mDownloadFactory = downloadFactory;
        mDelayedRetryQueue = delayedRetryQueue;
    }

    //===
    //=== IFileDownload implementation
    //===

    @Override
    public void start(final FileDownloadListener fileDownloadListener) {
        // This count is reset for every attempt, so the retry decision only sees bytes from the
        // attempt that just failed.
        mBytesReceived = 0;
        mCancelled = false;
        // mDownloadRetry is only created by the first retry. The first attempt gets a 5 second
        // timeout, and every retry gets 60 seconds.
        boolean firstAttempt = (mDownloadRetry == null);
        mFileDownloadListener = fileDownloadListener;
        mFileDownload = mDownloadFactory.getFileDownload(firstAttempt ? 5 : 60);
        mFileDownload.start(this);
    }

    @Override
    public void cancel() {
        mCancelled = true;
        // Cancelling before start does nothing.
        if (mFileDownload == null) {
            return;
        } else {
            mFileDownload.cancel();
        }
    }

    //===
    //=== FileDownloadListener implementation
    //===

    @Override
    public void onStart(final IFileDownload fileDownload) {
        // Don't notify onStart
    }

    @Override
    public void onSucceedDownloadToPath(final fi.selbenix.richiefetch.download.IFileDownload fileDownload,
                                        final String downloadedFilePath,
                                        int statusCode) {
        // Retry download if HTTP error code was considered retryable
        if (DownloadRetry.isRetryableFailureHTTPStatus(statusCode)) {
            // A completed download with a status the retry policy treats as retryable is retried
            // instead of being reported as success.
            retryDownloadWithStatusCode(statusCode, null);
        } else {
            // Pass success directly, error cases may require retries
            if (mFileDownloadListener != null)
                mFileDownloadListener.onSucceedDownloadToPath(this, downloadedFilePath, statusCode);
        }
    }

    @Override
    public void onFailedDownload(final IFileDownload fileDownload, final int responseCode, final Exception error) {
        // Integer division groups status codes by class: 206 / 100 = 2 = 200 / 100. A failure that
        // carries a 2xx code is therefore retried.
        boolean isSucceededCode = ((responseCode / 100) == (HttpURLConnection.HTTP_OK / 100));

        // Retry download only if HTTP error code was considered retryable. If the HTTP error code
        // was not considered retryable, bail out here.
        if (DownloadRetry.isRetryableFailureHTTPStatus(responseCode) || isSucceededCode) {
            retryDownloadWithStatusCode(responseCode, error);
        } else {
            // A failure that cannot be retried goes straight to the listener without consulting
            // the retry policy.
            mFileDownloadListener.onFailedDownload(this, responseCode, error);
        }
    }

    @Override
    public void onDownloadProgress(final IFileDownload fileDownload,
                                   final long numBytesReceived,
                                   final long totalBytes) {
        // We only notify "incremental" progress forwards. While retrying a download, we are bound
        // to receive progress events which are lower than what's already been caught up with.
        // This way ensures consumers of this class have a guarantee that they're always receiving
        // incremental progress even in error conditions w/ resuming progress.
        mBytesReceived = numBytesReceived;
        // Suppresses progress that is not ahead of what was already reported. If attempt one
        // reached 4000 bytes and a retry restarts at 1000, nothing is forwarded until that retry
        // passes 4000.
        if (mHighestNotifiedReceivedBytes >= numBytesReceived) {
            return; // <--- Early exit
        }
        mHighestNotifiedReceivedBytes = numBytesReceived;

        if (mFileDownloadListener != null)
            mFileDownloadListener.onDownloadProgress(this, numBytesReceived, totalBytes);
    }

    //===
    //=== Plumbing
    //===

    private void retryDownloadWithStatusCode(int statusCode, Exception error) {
        if (mDownloadRetry == null) {
            mDownloadRetry = new DownloadRetry();
        }

        Mutable<Float> retryDelay = new Mutable<>(0.0f);
        boolean shouldRetry;

        // Let the retry policy decide, taking the already received bytes into account if there are any.
        if (mBytesReceived > 0) {
            // When some bytes arrived, the policy is given that count so progress can influence
            // its decision.
            shouldRetry = mDownloadRetry.shouldRetry(mBytesReceived, retryDelay);
        } else {
            shouldRetry = mDownloadRetry.shouldRetry(retryDelay);
        }

        // The policy delay is in seconds: 1.5f becomes 1500 ms.
        long delay_ms = (long) (retryDelay.getValue() * 1000);

        // Execute retry with a delay
        if (shouldRetry) {
            // A retry reuses start with the same listener and creates a fresh underlying download.
            // mDownloadRetry is kept, so the retry gets the longer timeout and the policy carries
            // its state forward.
            mDelayedRetryQueue.postDelayed(delay_ms, () -> {
                if (!mCancelled) {
                    start(mFileDownloadListener);
                }
            });
        } else {
            if (mFileDownloadListener != null)
                mFileDownloadListener.onFailedDownload(this, statusCode, error);
        }
    }
}
