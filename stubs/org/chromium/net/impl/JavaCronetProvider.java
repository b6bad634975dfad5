// Stand-in for the Cronet fallback implementation (org.chromium.net:cronet-fallback, which Maven
// Central does not serve): the provider that CronetProvider.getAllProviders finds by this class
// name, with an engine that runs URL requests over java.net.HttpURLConnection. Only what the
// code's requests use: method, headers, upload, redirects, reading the body, cancel.
package org.chromium.net.impl;

import android.content.Context;

import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.NetworkException;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JavaCronetProvider extends org.chromium.net.CronetProvider {

    public JavaCronetProvider(Context context) {
        super(context);
    }

    @Override
    public CronetEngine.Builder createBuilder() {
        return new CronetEngine.Builder(new Builder());
    }

    @Override
    public String getName() {
        return PROVIDER_NAME_FALLBACK;
    }

    @Override
    public String getVersion() {
        return "72.3626.96";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    static class Builder extends ICronetEngineBuilder {
        private String mUserAgent = "Cronet/72 (Java)";

        @Override public ICronetEngineBuilder addPublicKeyPins(String host, Set<byte[]> pins, boolean subdomains, Date expiration) { return this; }
        @Override public ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) { return this; }
        @Override public ICronetEngineBuilder enableHttp2(boolean value) { return this; }
        @Override public ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) { return this; }
        @Override public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) { return this; }
        @Override public ICronetEngineBuilder enableQuic(boolean value) { return this; }
        @Override public ICronetEngineBuilder enableSdch(boolean value) { return this; }
        @Override public ICronetEngineBuilder setExperimentalOptions(String options) { return this; }
        @Override public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) { return this; }
        @Override public ICronetEngineBuilder setStoragePath(String value) { return this; }

        @Override
        public ICronetEngineBuilder setUserAgent(String userAgent) {
            mUserAgent = userAgent;
            return this;
        }

        @Override
        public String getDefaultUserAgent() {
            return "Cronet/72 (Java)";
        }

        @Override
        public ExperimentalCronetEngine build() {
            return new Engine(mUserAgent);
        }
    }

    static class Engine extends ExperimentalCronetEngine {
        private final String mUserAgent;
        private final ExecutorService mNetworkExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "cronet-java");
            thread.setDaemon(true);
            return thread;
        });

        Engine(String userAgent) {
            mUserAgent = userAgent;
        }

        @Override
        public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            return new RequestBuilder(this, url, callback, executor);
        }

        @Override
        public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url, org.chromium.net.BidirectionalStream.Callback callback, Executor executor) {
            throw new UnsupportedOperationException("Bidirectional streams are not supported");
        }

        @Override public String getVersionString() { return "Cronet/72.3626.96@java"; }
        @Override public void shutdown() { mNetworkExecutor.shutdown(); }
        @Override public void startNetLogToFile(String fileName, boolean logAll) { }
        @Override public void stopNetLog() { }
        @Override public byte[] getGlobalMetricsDeltas() { return new byte[0]; }

        @Override
        public URLConnection openConnection(URL url) throws IOException {
            return url.openConnection();
        }

        @Override
        public URLStreamHandlerFactory createURLStreamHandlerFactory() {
            return protocol -> null;
        }
    }

    static class RequestBuilder extends ExperimentalUrlRequest.Builder {
        private final Engine mEngine;
        private final String mUrl;
        private final UrlRequest.Callback mCallback;
        private final Executor mExecutor;
        private String mMethod;
        private final List<Map.Entry<String, String>> mHeaders = new ArrayList<>();
        private UploadDataProvider mUpload;
        private Executor mUploadExecutor;

        RequestBuilder(Engine engine, String url, UrlRequest.Callback callback, Executor executor) {
            mEngine = engine;
            mUrl = url;
            mCallback = callback;
            mExecutor = executor;
        }

        @Override
        public ExperimentalUrlRequest.Builder setHttpMethod(String method) {
            mMethod = method;
            return this;
        }

        @Override
        public ExperimentalUrlRequest.Builder addHeader(String header, String value) {
            mHeaders.add(new AbstractMap.SimpleImmutableEntry<>(header, value));
            return this;
        }

        @Override public ExperimentalUrlRequest.Builder disableCache() { return this; }
        @Override public ExperimentalUrlRequest.Builder setPriority(int priority) { return this; }
        @Override public ExperimentalUrlRequest.Builder allowDirectExecutor() { return this; }

        @Override
        public ExperimentalUrlRequest.Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
            mUpload = provider;
            mUploadExecutor = executor;
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            return new Request(this);
        }
    }

    /**
     * One request: connecting and every read run on the engine's threads, each callback on the
     * caller's executor.
     */
    static class Request extends ExperimentalUrlRequest {
        private final RequestBuilder mBuilder;
        private final List<String> mUrlChain = new ArrayList<>();
        private String mCurrentUrl;
        private HttpURLConnection mConnection;
        private InputStream mBody;
        private ResponseInfo mInfo;
        private volatile boolean mDone;
        private volatile boolean mCanceled;

        Request(RequestBuilder builder) {
            mBuilder = builder;
            mCurrentUrl = builder.mUrl;
        }

        @Override
        public void start() {
            mBuilder.mEngine.mNetworkExecutor.execute(this::connect);
        }

        @Override
        public void followRedirect() {
            mBuilder.mEngine.mNetworkExecutor.execute(this::connect);
        }

        private void connect() {
            try {
                mUrlChain.add(mCurrentUrl);
                HttpURLConnection connection = (HttpURLConnection) new URL(mCurrentUrl).openConnection();
                mConnection = connection;
                connection.setInstanceFollowRedirects(false);
                String method = mBuilder.mMethod != null ? mBuilder.mMethod : (mBuilder.mUpload != null ? "POST" : "GET");
                connection.setRequestMethod(method);
                connection.setRequestProperty("User-Agent", mBuilder.mEngine.mUserAgent);
                for (Map.Entry<String, String> header : mBuilder.mHeaders) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
                if (mBuilder.mUpload != null) {
                    byte[] body = readUpload(mBuilder.mUpload);
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream output = connection.getOutputStream()) {
                        output.write(body);
                    }
                }
                int status = connection.getResponseCode();
                mInfo = new ResponseInfo(mCurrentUrl, new ArrayList<>(mUrlChain), status,
                        connection.getResponseMessage(), headersOf(connection));
                if (mCanceled) {
                    return;
                }
                String location = connection.getHeaderField("Location");
                if (status >= 300 && status < 400 && location != null) {
                    mCurrentUrl = new URL(new URL(mCurrentUrl), location).toString();
                    connection.disconnect();
                    post(() -> mBuilder.mCallback.onRedirectReceived(this, mInfo, mCurrentUrl));
                    return;
                }
                mBody = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                post(() -> mBuilder.mCallback.onResponseStarted(this, mInfo));
            } catch (Exception e) {
                failed(e);
            }
        }

        @Override
        public void read(ByteBuffer buffer) {
            mBuilder.mEngine.mNetworkExecutor.execute(() -> {
                try {
                    int count = -1;
                    if (mBody != null) {
                        byte[] bytes = new byte[buffer.remaining()];
                        count = mBody.read(bytes);
                        if (count > 0) {
                            buffer.put(bytes, 0, count);
                        }
                    }
                    if (mCanceled) {
                        return;
                    }
                    if (count < 0) {
                        mDone = true;
                        closeBody();
                        post(() -> mBuilder.mCallback.onSucceeded(this, mInfo));
                    } else {
                        mInfo.mReceived += count;
                        post(() -> mBuilder.mCallback.onReadCompleted(this, mInfo, buffer));
                    }
                } catch (Exception e) {
                    failed(e);
                }
            });
        }

        @Override
        public void cancel() {
            if (mDone || mCanceled) {
                return;
            }
            mCanceled = true;
            mDone = true;
            mBuilder.mEngine.mNetworkExecutor.execute(() -> {
                closeBody();
                post(() -> mBuilder.mCallback.onCanceled(this, mInfo));
            });
        }

        @Override
        public boolean isDone() {
            return mDone;
        }

        @Override
        public void getStatus(UrlRequest.StatusListener listener) {
            post(() -> listener.onStatus(mDone ? UrlRequest.Status.INVALID : UrlRequest.Status.READING_RESPONSE));
        }

        private void failed(Exception e) {
            if (mCanceled) {
                return;
            }
            mDone = true;
            closeBody();
            int code = e instanceof UnknownHostException ? NetworkException.ERROR_HOSTNAME_NOT_RESOLVED
                    : e instanceof java.net.ConnectException ? NetworkException.ERROR_CONNECTION_REFUSED
                    : e instanceof java.net.SocketTimeoutException ? NetworkException.ERROR_TIMED_OUT
                    : NetworkException.ERROR_OTHER;
            CronetException error = new NetworkExceptionImpl("Request failed: " + e, e, code);
            post(() -> mBuilder.mCallback.onFailed(this, mInfo, error));
        }

        private void closeBody() {
            try {
                if (mBody != null) {
                    mBody.close();
                }
            } catch (IOException ignored) {
            }
            if (mConnection != null) {
                mConnection.disconnect();
            }
        }

        /**
         * Runs a callback on the caller's executor; a callback that throws cancels the request.
         */
        private void post(Callback callback) {
            mBuilder.mExecutor.execute(() -> {
                try {
                    callback.run();
                } catch (Exception e) {
                    cancel();
                }
            });
        }

        private interface Callback {
            void run() throws Exception;
        }

        private static byte[] readUpload(UploadDataProvider provider) throws IOException {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            ByteBuffer buffer = ByteBuffer.allocate(16 * 1024);
            long length = provider.getLength();
            final boolean[] finalChunk = {false};
            UploadDataSink sink = new UploadDataSink() {
                @Override public void onReadSucceeded(boolean last) { finalChunk[0] = last; }
                @Override public void onReadError(Exception exception) { throw new IllegalStateException(exception); }
                @Override public void onRewindSucceeded() { }
                @Override public void onRewindError(Exception exception) { throw new IllegalStateException(exception); }
            };
            while (!finalChunk[0] && (length < 0 || output.size() < length)) {
                buffer.clear();
                provider.read(sink, buffer);
                buffer.flip();
                output.write(buffer.array(), 0, buffer.limit());
            }
            provider.close();
            return output.toByteArray();
        }

        private static List<Map.Entry<String, String>> headersOf(HttpURLConnection connection) {
            List<Map.Entry<String, String>> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                if (field.getKey() == null) {
                    continue;
                }
                for (String value : field.getValue()) {
                    headers.add(new AbstractMap.SimpleImmutableEntry<>(field.getKey(), value));
                }
            }
            return headers;
        }
    }

    static class ResponseInfo extends UrlResponseInfo {
        private final String mUrl;
        private final List<String> mUrlChain;
        private final int mStatus;
        private final String mStatusText;
        private final List<Map.Entry<String, String>> mHeaders;
        volatile long mReceived;

        ResponseInfo(String url, List<String> urlChain, int status, String statusText, List<Map.Entry<String, String>> headers) {
            mUrl = url;
            mUrlChain = urlChain;
            mStatus = status;
            mStatusText = statusText;
            mHeaders = headers;
        }

        @Override public String getUrl() { return mUrl; }
        @Override public List<String> getUrlChain() { return mUrlChain; }
        @Override public int getHttpStatusCode() { return mStatus; }
        @Override public String getHttpStatusText() { return mStatusText; }
        @Override public List<Map.Entry<String, String>> getAllHeadersAsList() { return mHeaders; }

        @Override
        public Map<String, List<String>> getAllHeaders() {
            Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, String> header : mHeaders) {
                headers.computeIfAbsent(header.getKey(), key -> new ArrayList<>()).add(header.getValue());
            }
            return Collections.unmodifiableMap(headers);
        }

        @Override public boolean wasCached() { return false; }
        @Override public String getNegotiatedProtocol() { return "http/1.1"; }
        @Override public String getProxyServer() { return null; }
        @Override public long getReceivedByteCount() { return mReceived; }
    }

    static class NetworkExceptionImpl extends NetworkException {
        private final int mErrorCode;

        NetworkExceptionImpl(String message, Throwable cause, int errorCode) {
            super(message, cause);
            mErrorCode = errorCode;
        }

        @Override public int getErrorCode() { return mErrorCode; }
        @Override public int getCronetInternalErrorCode() { return 0; }

        @Override
        public boolean immediatelyRetryable() {
            return mErrorCode == ERROR_NETWORK_CHANGED || mErrorCode == ERROR_CONNECTION_RESET;
        }
    }
}
