/*
 * Provides shared helpers that build configured in-memory URLDownloads, adapt URLDownload
 * completion to DistributionServiceCallback, and format endpoints and query paths.
 * configureUrlDownload either joins a base URL and a path or takes a full URL. Both forms end in
 * configureDownload, which sets a 60 second read timeout and the optional headers.
 */
@file:JvmName("DistributionServiceHelperKt")

package fi.selbenix.editions.internal.io

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import java.net.URL
import java.util.Locale

internal fun configureUrlDownload(
    baseUrl: String,
    path: String,
    downloadQueue: IUrlDownloadQueue,
    eTag: String? = null,
    authorization: String? = null
): URLDownload {
    // An unparseable URL throws IllegalStateException rather than returning null.
    val requestUrl = URLDownload.getUrlFromString(baseUrl.appendPathToURL(path))
        ?: error("Invalid URL.")
    return configureDownload(requestUrl, downloadQueue, eTag, authorization)
}

internal fun configureUrlDownload(
    url: String,
    downloadQueue: IUrlDownloadQueue,
    eTag: String? = null,
    authorization: String? = null
): URLDownload {
    val requestUrl = URLDownload.getUrlFromString(url) ?: error("Invalid URL.")
    return configureDownload(requestUrl, downloadQueue, eTag, authorization)
}

internal fun configureDownload(
    url: URL,
    downloadQueue: IUrlDownloadQueue,
    eTag: String? = null,
    authorization: String? = null
): URLDownload =
    downloadQueue.urlDownloadFactory.downloadToMemory(url).also {
        it.setReadTimeout(60000)
        if (eTag != null) {
            // Sending the eTag as If-None-Match lets the server answer that the content is
            // unchanged.
            it.setRequestHeader("If-None-Match", eTag)
        }
        if (authorization != null) {
            it.setRequestHeader("Authorization", authorization)
        }
    }

internal fun configureCallback(
    request: URLDownload,
    callback: DistributionServiceHelper.DistributionServiceCallback
) {
    request.setListener(object : URLDownload.Listener() {
        override fun onCompletion(request: URLDownload, success: Boolean, error: Exception?) {
            callback.onRequestFinished(request, success, error)
        }
    })
}

internal fun appConfigPath(
    bundleIdentifier: String,
    clientVersion: String,
    buildVersion: String,
    deviceType: String
): String {
    return "?bundle_identifier=$bundleIdentifier&client_version=$clientVersion&build_version=$buildVersion&device_type=$deviceType"
}

internal fun previewAppConfigPath(
    bundleIdentifier: String,
    buildVersion: String,
    deviceType: String
): String {
    return "?preview_identifier=$bundleIdentifier&build_version=$buildVersion&device_type=$deviceType"
}

/**
 * Adds at most one slash between base and path. A null or empty base gives /path, and a base that
 * already ends in / is joined directly, so both a/ + b and a + b give a/b.
 */
private fun String?.appendPathToURL(path: String): String = when {
    isNullOrEmpty() -> "/$path"
    this[this.length - 1] == '/' -> "$this$path"
    else -> "$this/$path"
}

internal fun formatEndpoint(serverName: String?, contentEndpointTemplate: String): String {
    return if (serverName != null &&
        (serverName.startsWith("http://") || serverName.startsWith("https://"))
    ) {
        serverName
    } else {
        String.format(Locale.ENGLISH, contentEndpointTemplate, serverName)
    }
}
