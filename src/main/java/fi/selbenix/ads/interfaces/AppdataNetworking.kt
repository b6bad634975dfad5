package fi.selbenix.ads.interfaces

import android.content.Context
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.interfaces.UrlDownloadFactory
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.common.urldownload.URLDownloadQueue
import java.io.File
import java.net.URL

/**
 * Runs the app data requests (app config, catalogs, download information, covers) on one
 * download queue of its own.
 */
class AppdataNetworking(private val queue: IUrlDownloadQueue) :
    IAppdataNetworking, IUrlDownloadQueue by queue, UrlDownloadFactory by queue.urlDownloadFactory {

    constructor(context: Context) : this(URLDownloadQueue("appdata", context))

    override fun downloadToMemory(url: URL): URLDownload = queue.urlDownloadFactory.downloadToMemory(url)

    override fun downloadToFile(url: URL, destinationFile: File): URLDownload =
        queue.urlDownloadFactory.downloadToFile(url, destinationFile)
}
