package fi.selbenix.common.urldownload;

/**
 * Told how much of a response body has arrived.
 */
public interface ProgressListener {
    void onProgressUpdate(long responseLengthReceived, long expectedContentLength);
}
