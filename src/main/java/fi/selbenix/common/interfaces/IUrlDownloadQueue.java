package fi.selbenix.common.interfaces;

import fi.selbenix.common.urldownload.URLDownload;

/**
 * Runs {@link URLDownload}s, a limited number at a time.
 */
public interface IUrlDownloadQueue {
    UrlDownloadFactory getUrlDownloadFactory();

    void setMaxConcurrentDownloads(int maxConcurrentDownloads);

    void queueDownload(URLDownload download);

    void queueDownload(URLDownload download, boolean prioritized);

    void prioritizeDownloadWithCancellationOfPreviousInstances(URLDownload download);

    void cancelAllDownloads();
}
