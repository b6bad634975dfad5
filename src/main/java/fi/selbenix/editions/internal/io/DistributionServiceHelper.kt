/*
 * Builds and queues HTTP downloads for the app config and the issues list, adding the same eTag
 * and authorization headers to each. Each perform method creates a URLDownload, attaches the
 * caller's callback through configureCallback, and then queues it. It returns the download as a
 * Cancelable so the caller can abort it.
 */
package fi.selbenix.editions.internal.io

import fi.selbenix.common.interfaces.Cancelable
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.urldownload.URLDownload
import java.util.Locale

internal class DistributionServiceHelper @JvmOverloads constructor(
    endpoint: String?,
    private val downloadQueue: IUrlDownloadQueue,
    private val contentEndpointTemplate: String,
    private val versionPrefix: String,
    private val authorization: String? = null,
    private val etag: String? = null,
    private val editionsIssuesListUrl: String? = null
) {
    /**
     * Computed once: an endpoint that starts with http or https is used as given; otherwise it is
     * formatted into contentEndpointTemplate.
     */
    private val urlString: String = formatEndpoint(endpoint, contentEndpointTemplate)
    interface DistributionServiceCallback {
        fun onRequestFinished(download: URLDownload, success: Boolean, e: Exception?)
    }

    fun performGetAppConfigRequest(
        bundleIdentifier: String,
        clientVersion: String,
        buildVersion: String,
        deviceType: String,
        callback: DistributionServiceCallback
    ): Cancelable {
        return getUrlDownloadForPath(
            appConfigPath(
                bundleIdentifier,
                clientVersion,
                buildVersion,
                deviceType
            )
        ).also {
            configureCallback(it, callback)
            downloadQueue.queueDownload(it)
        }
    }

    fun performGetIssuesAnonymousRequest(callback: DistributionServiceCallback): Cancelable {
        return performIssuesRequest(callback)
    }

    private fun performIssuesRequest(callback: DistributionServiceCallback): Cancelable {
        // A configured issues list URL replaces the endpoint entirely. Without it the path is
        // versionPrefix followed by issues_metadata.json, so a prefix of "v2/" gives
        // "v2/issues_metadata.json".
        val urlDownload = editionsIssuesListUrl
            ?.let(::getUrlDownload)
            ?: getUrlDownloadForPath(String.format(Locale.US, "%sissues_metadata.json", versionPrefix))
        configureCallback(urlDownload, callback)
        downloadQueue.queueDownload(urlDownload)
        return urlDownload
    }

    private fun getUrlDownload(url: String): URLDownload {
        return configureUrlDownload(url, downloadQueue, etag, authorization)
    }

    private fun getUrlDownloadForPath(path: String): URLDownload {
        return configureUrlDownload(urlString, path, downloadQueue, etag, authorization)
    }
}
