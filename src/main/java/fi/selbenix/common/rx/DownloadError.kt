package fi.selbenix.common.rx

import java.net.URL

/**
 * A download of [url] that failed; [cause] is what the download reported.
 */
class DownloadError(val url: URL, cause: Throwable?) : Exception("Download failed: $url", cause)
