/*
 * Bridges OkHttp's asynchronous callback to a URLDownload. On failure or response it notifies the
 * download's own completion listener and metrics listener, then tells the owning Listener that the
 * download is done. updateDownloadWithResponse copies the status code, flattened headers and ETag
 * onto the download, and the interceptors use it.
 */
package fi.selbenix.common.urldownload;

import fi.selbenix.common.Log;
import fi.selbenix.okhttp3.Call;
import fi.selbenix.okhttp3.Callback;
import fi.selbenix.okhttp3.Response;

import java.io.IOException;

/**
 * Acts as an interface between URLDownload and OkHttp Callback interface. Will fill URLDownload as it detects
 * various callback scenarios.
 */
public class CallbackProcessor implements Callback {
    public interface Listener {
        void onDownloadCompleted(URLDownload urlDownload);
    }

    private final URLDownload mDownload;
    private final Listener mListener;

    public CallbackProcessor(URLDownload download, Listener listener) {
        mDownload = download;
        mListener = listener;
    }

    public static void updateDownloadWithResponse(URLDownload download, Response response) {
        if (null == response) {
            return;
        }

        download.setHttpStatusCode(response.code());
        download.setResponseHeaders(HeaderUtils.getFlattenedHeaderFields(response.headers().toMultimap()));
        download.setEtag(response.header("ETag"));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.debug("Download failed for URL: " + mDownload.getURL());

        mDownload.notifyListenerOnDownloadComplete(false, e);
        mDownload.notifyMetricsListener();

        mListener.onDownloadCompleted(mDownload);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A canceled download gets no completion callbacks here, unlike on the failure path.
        if (mDownload.isCanceled()) {
            return;
        }

        // The status logged is the one already stored on the download, not one read from this
        // response.
        Log.debug("Download completed successfully, URL: " + mDownload.getURL() + ", status: " + mDownload.getHttpStatusCode());

        mDownload.notifyMetricsListener();
        mDownload.notifyListenerOnDownloadComplete(true, null);

        mListener.onDownloadCompleted(mDownload);
    }
}
