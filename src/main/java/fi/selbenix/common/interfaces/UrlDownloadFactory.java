package fi.selbenix.common.interfaces;

import fi.selbenix.common.urldownload.URLDownload;

import java.io.File;
import java.net.URL;

/**
 * Makes the downloads that a download queue runs.
 */
public interface UrlDownloadFactory {
    URLDownload downloadToMemory(URL url);

    URLDownload downloadToFile(URL url, File destinationFile);
}
