/*
 * Calls callBeacon once per URL, in list order; the factory builds the callback as a
 * UrlDownloadBeacon over the download queue.
 */
package fi.selbenix.common.networking

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import java.net.URL

/**
 * Calls each given impression beacon URL.
 */
class ImpressionBeaconPoster(private val callBeacon: (URL) -> Unit) {
    companion object {
        fun makeURLDownloading(queue: IUrlDownloadQueue): ImpressionBeaconPoster {
            return ImpressionBeaconPoster(UrlDownloadBeacon(queue))
        }
    }

    fun postToBeacons(urls: List<URL>) {
        urls.forEach { url ->
            callBeacon(url)
        }
    }
}
