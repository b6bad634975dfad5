package fi.selbenix.common.rx

import fi.selbenix.common.urldownload.ContentType
import fi.selbenix.common.urldownload.URLDownload
import java.net.URL

/**
 * What to request: the URL, method, headers, body and an optional timeout for the whole call.
 */
data class URLDownloadRequest(
    val url: URL,
    val method: URLDownload.RequestMethod = URLDownload.RequestMethod.GET,
    val headers: Map<String, String>? = null,
    val contentType: ContentType? = null,
    val bytesToUpload: ByteArray? = null,
    val timeoutInMilliseconds: Long? = null
)
