/*
 * Fetches ad selector data through a shared download queue, reusing a single URLDownload. When an
 * etag is known, the request is sent with If-None-Match. download queues at most one request at a
 * time, and onCompletion clears that guard. Only a 200 or 206 response with a body is handed to
 * the listener, and then the response etag is stored. setListener must be called before any
 * download completes.
 */
package fi.selbenix.ads;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import fi.selbenix.ads.interfaces.ISlotAdSelectorDownloader;
import fi.selbenix.ads.interfaces.SlotAdSelectorDownloaderListener;
import fi.selbenix.common.interfaces.IUrlDownloadQueue;
import fi.selbenix.common.urldownload.URLDownload;

import java.net.HttpURLConnection;

class SlotAdSelectorDownloader extends URLDownload.Listener implements ISlotAdSelectorDownloader {
    private boolean mIsDownloading = false;
    private final URLDownload mAdSelectorDownload;
    @Nullable
    private String mEtag;
    private final IUrlDownloadQueue mDownloadQueue;
    private SlotAdSelectorDownloaderListener mListener;

    @AnyThread
    public SlotAdSelectorDownloader(IUrlDownloadQueue downloadQueue, URLDownload downloadObject) {
        mDownloadQueue = downloadQueue;
        mAdSelectorDownload = downloadObject;
        mAdSelectorDownload.setCanTryResume(false);
        mAdSelectorDownload.setListener(this);
        mAdSelectorDownload.setRequestHeader("Richie-SDK-Version", "202401023");
    }

    public void download() {
        // Calls made while a request is in flight are dropped rather than queued twice.
        if (mIsDownloading) {
            return;
        }
        if (mEtag != null) {
            // The header is set only when an etag is known, so a first download is unconditional.
            mAdSelectorDownload.setRequestHeader("If-None-Match", mEtag);
        }
        mDownloadQueue.queueDownload(mAdSelectorDownload);
        mIsDownloading = true;
    }

    @Override
    public void onCompletion(URLDownload download, boolean success, Exception e) {
        if (mListener == null) {
            throw new IllegalStateException("Listener has not been set");
        }
        // Cleared before the status checks, so any outcome, including failure or a 304, allows the
        // next download.
        mIsDownloading = false;
        boolean isModified = download.getHttpStatusCode() == HttpURLConnection.HTTP_OK;
        boolean isModifiedPartial = download.getHttpStatusCode() == HttpURLConnection.HTTP_PARTIAL;
        // A 304 or any other status leaves the listener uncalled, and the stored etag stays
        // unchanged.
        if (success && (isModified || isModifiedPartial)) {
            String adSelectorString = download.getResponseAsUTF8String();
            if (adSelectorString != null) {
                String etag = download.getEtag();
                mListener.onAdSelectorDownloaded(adSelectorString, etag);
                // The new etag is stored only after the listener accepted the data, so the next
                // request asks for changes from this version.
                setEtag(etag);
            }
        }
    }

    @Override
    public void setEtag(String eTag) {
        mEtag = eTag;
    }

    @Override
    public void setListener(SlotAdSelectorDownloaderListener listener) {
        mListener = listener;
    }

}
