/*
 * Decides whether a failed download attempt should be retried and how long to wait first. Attempts
 * that received new bytes retry at once without using up the budget; attempts without progress
 * count toward the limit and get a growing, randomly jittered delay written into the caller's
 * receiver.
 */
package fi.selbenix.common.networking;

import fi.selbenix.common.Mutable;

import java.util.Random;

public class DownloadRetry {
    private static final int MAX_TRY_COUNT = 5;
    private static final int MIN_RETRY_DELAY = 2;
    private static final int MAX_RETRY_DELAY = 8;

    private int mRetryCount = 0;
    private float mRetryDelayInSeconds = 0;
    private long mPreviousBytesReceived = 0;

    /**
     * Integer division picks the hundreds digit, e.g. 503 / 100 = 5.
     */
    public static boolean isRetryableFailureHTTPStatus(int statusCode) {
        // Status 0, any 5xx status and 429 are retryable.
        int statusMajorBits = statusCode / 100;
        return statusCode == 0 || statusMajorBits == 5 || statusCode == 429;
    }

    /**
     * The count is incremented before the check, so with a limit of 5 the first four calls return
     * true and the fifth returns false.
     */
    public boolean shouldRetry(Mutable<Float> retryDelayReceiver) {
        mRetryCount++;
        if (mRetryCount >= MAX_TRY_COUNT) {
            return false;
        }
        retryDelayReceiver.setValue(jitteredRetryDelay());
        return true;
    }

    public boolean shouldRetry(long bytesReceived, Mutable<Float> retryDelayReceiver) {
        if (mPreviousBytesReceived != bytesReceived) {
            // If new bytes have been received, retry with zero delay.
            mPreviousBytesReceived = bytesReceived;
            retryDelayReceiver.setValue((float) 0);
            return true;
        } else {
            // No new bytes have been received,
            // retry with incremented retry count and longer delay.
            return shouldRetry(retryDelayReceiver);
        }
    }


    /**
     * The base delay grows across calls: 0 becomes 2, then doubles to 4, 8 and 16 seconds. Jitter
     * then adds up to half the base, so a base of 4 gives a delay from 4 up to 6 seconds.
     */
    private Float jitteredRetryDelay() {
        if (mRetryDelayInSeconds < MIN_RETRY_DELAY) {
            mRetryDelayInSeconds = MIN_RETRY_DELAY;
        } else if (mRetryDelayInSeconds > MAX_RETRY_DELAY) {
            mRetryDelayInSeconds = MAX_RETRY_DELAY;
        } else {
            mRetryDelayInSeconds *= 2;
        }

        Random randomizer = new Random();
        float randomBackoff = 0.5f * mRetryDelayInSeconds * randomizer.nextFloat();
        return mRetryDelayInSeconds + randomBackoff;
    }
}
