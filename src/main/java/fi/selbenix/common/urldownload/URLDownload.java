/*
 * Holds one HTTP transfer: request settings (URL, method, headers, upload body, timeouts, resume
 * and retry values) and response state (status, headers, lengths, body). Code running the request
 * writes results through the setters and onProgressUpdate and calls the notify methods. Each of
 * these posts a Listener callback onto the callback executor and drops it if the download is
 * canceled by the time it runs. cancel sets that flag, cancels any attached network request and
 * asks the owning queue to drop the download. The body goes to the destination file or into
 * memory; reset clears response state so the object can run again.
 */
package fi.selbenix.common.urldownload;

import android.util.Base64;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Log;
import fi.selbenix.common.UiThreadExecutor;
import fi.selbenix.common.interfaces.Cancelable;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

public class URLDownload implements ProgressListener, Cancelable {
    static final int DEFAULT_MAX_RETRY_COUNT = -1;
    /**
     * Defaults in milliseconds: 10 s to connect, 10 s per read and 20 s for the whole call;
     * hasCustomTimeout compares the current values against these.
     */
    static final int DEFAULT_CONNECT_TIME_OUT_IN_MS = 10 * 1000;
    static final int DEFAULT_READ_TIME_OUT_IN_MS = 10 * 1000;
    static final int DEFAULT_CALL_TIME_OUT_IN_MS = 20 * 1000;

    private final URL mURL;
    private final Executor mCallbackExecutor;
    private final File mDestinationFile;
    /**
     * Set through setQueue; cancel asks it to drop this download.
     */
    private URLDownloadQueue mQueue;

    private Listener mListener;

    private RequestMethod mRequestMethod;
    private Map<String, String> mRequestHeaders;
    private byte[] mBytesToUpload;

    private Map<String, String> mResponseHeaders;
    private String mContentType;
    private String mEtag;
    private int mHttpStatusCode;

    /**
     * Updated by onProgressUpdate; getExpectedTotalContentLength reports any negative value as -1.
     */
    private long mExpectedContentLength = 0;
    private long mReceivedResponseLength = 0;

    private boolean mIsCanceled;
    /**
     * Set through setNetworkRequest; cancel forwards to it when present.
     */
    private Cancelable mNetworkRequest;

    private long mLastProgressUpdateTimestamp = 0;

    /**
     * In-memory body, used only when no destination file is set.
     */
    private byte[] mDownloadedBytes;

    private int mReadTimeout = DEFAULT_READ_TIME_OUT_IN_MS;
    private int mConnectTimeout = DEFAULT_CONNECT_TIME_OUT_IN_MS;
    private int mCallTimeout = DEFAULT_CALL_TIME_OUT_IN_MS;
    private int mMaxRetryCount = DEFAULT_MAX_RETRY_COUNT;
    private boolean mCheckForFullFileInNextRetry;
    private boolean mCanTryResume;
    /**
     * Byte offset a resumed request starts from; added to the lengths when the status is 206.
     */
    private long mRangeBeginValue;
    private ResponseInterceptor mResponseInterceptor;

    private boolean mDidTimeout;

    /**
     * Returns null for a malformed string after logging the exception, so callers must check the
     * result.
     */
    public static URL getUrlFromString(String urlAsString) {
        try {
            URL aURL = new URL(urlAsString);
            return aURL;
        } catch (MalformedURLException e) {
            Log.error(e);
            return null;
        }
    }

    /**
     * True only when at least one timeout differs from its default.
     */
    public boolean needsCustomClient() {
        return hasCustomTimeout();
    }

    /**
     * Creates the map on first use; a null value removes the header instead of storing null. Names
     * are matched exactly, so "accept" and "Accept" are separate entries.
     */
    public void setRequestHeader(String header, String value) {
        if (mRequestHeaders == null) {
            mRequestHeaders = new HashMap<>();
        }

        if (value != null) {
            mRequestHeaders.put(header, value);
        } else {
            mRequestHeaders.remove(header);
        }
    }

    /**
     * Exact, case-sensitive lookup, unlike getResponseHeader.
     */
    public String getRequestHeader(String header) {
        if (mRequestHeaders != null) {
            return mRequestHeaders.get(header);
        } else {
            return null;
        }
    }

    /**
     * Example: resuming from byte 1000 with a 206 response whose expected length is 500 gives a
     * total of 1500; for a 200 response the expected length is already the total.
     */
    public long getExpectedTotalContentLength() {
        long length = getExpectedContentLength();
        if (length < 0) {
            return -1;
        }

        if (getHttpStatusCode() == 206) {
            // Partial content: add the range begin to get the total length.
            return length + mRangeBeginValue;
        } else {
            return length;
        }
    }

    @Override
    public synchronized boolean isCanceled() {
        return mIsCanceled;
    }

    /**
     * Synchronized with isCanceled, and a second call does nothing. Because each queued callback
     * checks the flag when it runs, events posted before cancel but run afterwards are dropped.
     */
    @Override
    public synchronized void cancel() {
        if (isCanceled()) {
            return;
        }

        mIsCanceled = true;

        if (mNetworkRequest != null) {
            mNetworkRequest.cancel();
        }

        if (mQueue != null) {
            mQueue.cancelDownload(this);
        }
    }

    /**
     * Same offset rule as the expected total: with the range beginning at 1000 and 300 bytes
     * received on a 206 response, this returns 1300.
     */
    public long getReceivedTotalLength() {
        long length = mReceivedResponseLength;

        if (getHttpStatusCode() == 206) {
            // Partial content: add the range begin to get the total length.
            return length + mRangeBeginValue;
        }

        return length;
    }

    /**
     * Throws IllegalStateException when a destination file is set, and gives an empty string when
     * nothing has been downloaded.
     */
    public String getResponseAsUTF8String() {
        byte[] data = getDownloadedBytes();
        String string = new String(data, Charset.forName("UTF-8"));

        return string;
    }

    public byte[] getDownloadedBytes() {
        if (mDestinationFile != null) {
            throw new IllegalStateException
                    ("Downloaded bytes shouldn't be accessed when destination file has been set.");
        }

        if (mDownloadedBytes != null) {
            return mDownloadedBytes;
        }

        return new byte[0];
    }

    @Override
    public String toString() {
        // Uses the identity hash so separate downloads of the same URL print differently.
        return "URLDownload@" + Integer.toHexString(super.hashCode()) + "{" + "mURL=" + mURL + '}';
    }

    // region ProgressListener interface

    @Override
    public void onProgressUpdate(long responseLengthReceived, long expectedContentLength) {
        // Both lengths are stored on every call, but the listener is notified at most once per 100
        // ms of wall-clock time; e.g. calls at t, t+50 and t+120 ms notify at t and t+120, and the
        // t+120 notification sees the latest values.
        mReceivedResponseLength = responseLengthReceived;
        mExpectedContentLength = expectedContentLength;

        long currentTime = System.currentTimeMillis();
        // Make sure progress notifications don't occur too rapidly
        if (currentTime - mLastProgressUpdateTimestamp > 100) {
            notifyListenerOnDownloadProgress();
            mLastProgressUpdateTimestamp = currentTime;
        }
    }

    // endregion

    // region Event handling

    public void notifyListenerOnDownloadComplete(final boolean success, final Exception e) {
        // Like the other notify methods, runs the callback on the callback executor and requires a
        // listener to be set by then; completion too is suppressed for a canceled download.
        Log.verbose("notifyListenerOnDownloadComplete, success: %s", Boolean.valueOf(success));
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) {
                    Log.warn("download already canceled, event ignored");
                    return;
                }
                Assertions.assertTrue(mListener != null);
                mListener.onCompletion(URLDownload.this, success, e);
            }
        });
    }

    public void notifyListenerOnReceivedResponse() {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) {
                    return;
                }

                Assertions.assertTrue(mListener != null);
                mListener.onReceivedResponse(URLDownload.this);
            }
        });
    }

    /**
     * Called from onProgressUpdate at most once per 100 ms; the listener reads the current lengths
     * from the download itself.
     */
    public void notifyListenerOnDownloadProgress() {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) {
                    Log.warn("download canceled, event ignored");
                    return;
                }

                Assertions.assertTrue(mListener != null);
                mListener.onDownloadProgress(URLDownload.this);
            }
        });
    }

    public void notifyListenerOnStart() {
        mCallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isCanceled()) {
                    return;
                }

                Assertions.assertTrue(mListener != null);
                mListener.onStart(URLDownload.this);
            }
        });
    }

    // endregion

    public enum RequestMethod {
        GET, POST, DELETE, PUT;

        /**
         * Case-insensitive via Locale.ROOT, so "Post" and "POST" both map to POST whatever the
         * device locale; anything else throws IllegalArgumentException.
         */
        public static RequestMethod fromString(String requestMethodString)
                throws IllegalArgumentException {

            switch (requestMethodString.toLowerCase(Locale.ROOT)) {
                case "get":
                    return GET;
                case "post":
                    return POST;
                case "delete":
                    return DELETE;
                case "put":
                    return PUT;
                default:
                    throw new IllegalArgumentException("Unknown method: " + requestMethodString);
            }
        }
    }

    /**
     * Clears response state and the cancel flag for another run; request settings, listener,
     * content type, etag and the resume flags are kept.
     */
    public void reset() {
        mReceivedResponseLength = 0;
        mHttpStatusCode = 0;
        mIsCanceled = false;
        mDownloadedBytes = null;
        mLastProgressUpdateTimestamp = 0;
        mExpectedContentLength = 0;
        mRangeBeginValue = 0;
        mResponseHeaders = null;
        mDidTimeout = false;
    }

    /**
     * Only the received count restarts at zero, so after a resume getReceivedTotalLength adds the
     * range begin to the bytes of the new attempt alone.
     */
    public void resetResponseLengthForResume() {
        // Note: This does not reset response headers
        mReceivedResponseLength = 0;
    }

    public String requestMethodString() {
        switch (mRequestMethod) {
            case GET:
                return "GET";
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            default:
                throw new IllegalStateException("Unsupported request method " + mRequestMethod);
        }
    }

    public void setBasicAuthentication(String username, String password) {
        setBasicAuthentication(username, password, Charset.forName("UTF-8"));
    }

    /**
     * Returns without change only when both values are null. Otherwise it sends
     * "username:password" in the given charset, Base64-encoded with NO_WRAP so no line break ends
     * up in the header, as the Authorization header, replacing any bearer token set earlier.
     */
    public void setBasicAuthentication(String username, String password, Charset charset) {

        if (username == null && password == null) {
            Log.warn("Username or password is nil");
            return;
        }

        String userNamePassword = username + ":" + password;
        byte[] userNamePasswordBytes = userNamePassword.getBytes(charset);
        String base64Utf8UserNamePassword =
                Base64.encodeToString(userNamePasswordBytes, Base64.NO_WRAP);
        setRequestHeader("Authorization", "Basic " + base64Utf8UserNamePassword);
    }

    /**
     * Shares the Authorization header with basic authentication, so whichever is set last wins.
     */
    public void setBearerToken(String token) {
        setRequestHeader("Authorization", "Bearer " + token);
    }

    /**
     * Linear scan so lookups ignore case, e.g. "content-type" finds "Content-Type"; if two names
     * differ only in case, the first in the map's iteration order wins. Returns null before any
     * response headers are set.
     */
    public String getResponseHeader(String headerName) {
        if (mResponseHeaders == null) {
            return null;
        }

        for (Map.Entry<String, String> entry : mResponseHeaders.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                // Skip entries without a header name
                continue;
            }

            String keyString = key;
            // Check key except for case
            if (keyString.toLowerCase(Locale.US)
                    .equals(headerName.toLowerCase(Locale.US))) {
                return entry.getValue();
            }
        }

        return null;
    }

    // region Getters / Setters

    public URL getURL() {
        return mURL;
    }

    public RequestMethod getRequestMethod() {
        return mRequestMethod;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        mRequestMethod = requestMethod;
    }

    public Map<String, String> getRequestHeaders() {
        return mRequestHeaders;
    }

    private long getNumBytesToSend() {
        if (mBytesToUpload != null) {
            return mBytesToUpload.length;
        }
        return 0;
    }

    public byte[] getBytesToUpload() {
        return mBytesToUpload;
    }

    public void setBytesToUpload(byte[] bytesToUpload) {
        mBytesToUpload = bytesToUpload;
    }

    public Map<String, String> getResponseHeaders() {
        return mResponseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        mResponseHeaders = responseHeaders;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getEtag() {
        return mEtag;
    }

    public void setEtag(String etag) {
        mEtag = etag;
    }

    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        mHttpStatusCode = httpStatusCode;
    }

    /**
     * Raw length of the current response; getExpectedTotalContentLength adds the resume offset.
     */
    private long getExpectedContentLength() {
        return mExpectedContentLength;
    }

    public void setExpectedContentLength(long expectedContentLength) {
        mExpectedContentLength = expectedContentLength;
    }

    public long getReceivedResponseLength() {
        return mReceivedResponseLength;
    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public Cancelable getNetworkRequest() {
        return mNetworkRequest;
    }

    public void setNetworkRequest(Cancelable networkRequest) {
        mNetworkRequest = networkRequest;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public int getCallTimeout() {
        return mCallTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        mCallTimeout = callTimeout;
    }

    public int getMaxRetryCount() {
        return mMaxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        mMaxRetryCount = maxRetryCount;
    }

    public boolean checkForFullFileInNextRetry() {
        return mCheckForFullFileInNextRetry;
    }

    public void setCheckForFullFileInNextRetry(boolean checkForFullFileInNextRetry) {
        mCheckForFullFileInNextRetry = checkForFullFileInNextRetry;
    }

    public boolean canTryResume() {
        return mCanTryResume;
    }

    public void setCanTryResume(boolean canTryResume) {
        mCanTryResume = canTryResume;
    }

    public long getRangeBeginValue() {
        return mRangeBeginValue;
    }

    public void setRangeBeginValue(long rangeBeginValue) {
        mRangeBeginValue = rangeBeginValue;
    }

    public void setQueue(URLDownloadQueue queue) {
        mQueue = queue;
    }

    public ResponseInterceptor getResponseInterceptor() {
        return mResponseInterceptor;
    }

    public void setResponseInterceptor(ResponseInterceptor responseInterceptor) {
        mResponseInterceptor = responseInterceptor;
    }

    public File getDestinationFile() {
        return mDestinationFile;
    }

    public void setDownloadedBytes(byte[] downloadedBytes) {
        mDownloadedBytes = downloadedBytes;
    }

    /**
     * Compared field by field against the defaults, so setting a timeout back to its default makes
     * this false again.
     */
    public boolean hasCustomTimeout() {
        return (mConnectTimeout != DEFAULT_CONNECT_TIME_OUT_IN_MS ||
                mReadTimeout != DEFAULT_READ_TIME_OUT_IN_MS ||
                mCallTimeout != DEFAULT_CALL_TIME_OUT_IN_MS);
    }

    public boolean didTimeout() {
        return mDidTimeout;
    }

    public void setDidTimeout(boolean didTimeout) {
        mDidTimeout = didTimeout;
    }
    // endregion

    public interface ResponseInterceptor {
        /**
         * Decides from the status, method and headers whether the response body should be read;
         * the constructor installs a default.
         */
        boolean shouldDownloadBody(int httpStatusCode, RequestMethod requestMethod,
                                   Map<String, String> responseHeaders);
    }

    /**
     * Every callback has an empty default body so subclasses override only the events they need;
     * each runs on the download's callback executor.
     */
    public static abstract class Listener {
        public void onCompletion(URLDownload request, boolean success, Exception e) {
        }

        public void onStart(URLDownload request) {
        }

        public void onDownloadProgress(URLDownload request) {
        }

        public void onReceivedResponse(URLDownload request) {
        }
    }

    /**
     * Without a destination file the body is kept in memory; the one- and two-argument forms
     * deliver callbacks on UiThreadExecutor.INSTANCE.
     */
    public URLDownload(URL url) {
        this(url, null, UiThreadExecutor.INSTANCE);
    }

    public URLDownload(URL url, File destinationFile) {
        this(url, destinationFile, UiThreadExecutor.INSTANCE);
    }

    /**
     * Defaults to GET with resume allowed.
     */
    public URLDownload(URL url, File destinationFile, Executor callbackExecutor) {
        mURL = url;
        mCallbackExecutor = callbackExecutor;
        mRequestMethod = RequestMethod.GET;
        mCanTryResume = true;
        mDestinationFile = destinationFile;
        mResponseInterceptor = new ResponseInterceptor() {
            @Override
            public boolean shouldDownloadBody(int httpStatusCode, RequestMethod requestMethod,
                                              Map<String, String> responseHeaders) {
                // GET bodies are read only for 200 or 206, so a 204 or 304 to a GET is skipped;
                // other methods read any 2xx, e.g. 201 for a POST, and nothing else.
                switch (requestMethod) {
                    case GET:
                        return (httpStatusCode == 200 || httpStatusCode == 206);
                    default:
                        // Other methods accept any 2xx status
                        if (httpStatusCode / 100 == 2) {
                            return true;
                        }
                }

                return false;
            }
        };
    }
}
