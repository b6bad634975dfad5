package fi.selbenix.common.rx

import fi.selbenix.common.urldownload.URLDownload
import java.util.Locale

/**
 * A finished download's status, headers and body.
 */
class URLDownloadMemoryResponse(
    val statusCode: Int,
    val headers: Map<String, String>,
    val bytes: ByteArray
) {
    /**
     * The value of header [name], matched ignoring case.
     */
    fun responseHeader(name: String): String? =
        headers.entries.firstOrNull { it.key.lowercase(Locale.ROOT) == name.lowercase(Locale.ROOT) }?.value

    companion object {
        fun make(download: URLDownload): URLDownloadMemoryResponse =
            URLDownloadMemoryResponse(download.httpStatusCode, download.responseHeaders ?: emptyMap(), download.downloadedBytes)
    }
}
