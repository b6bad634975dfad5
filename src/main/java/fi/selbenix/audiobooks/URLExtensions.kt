/*
 * Derives a file name from a URL by removing any query string and keeping the text after the last
 * slash. It falls back to "file" when the path ends in a slash or has no slash.
 */
package fi.selbenix.audiobooks

import java.net.URL

internal fun URL.getFilename(): String {
    val urlString = toString()
    val urlQuestionMarkPos = urlString.indexOf('?')
    val urlWithoutQuery = if (urlQuestionMarkPos > 0) urlString.substring(0, urlQuestionMarkPos) else urlString
    val lastSlashPos = if (urlWithoutQuery.endsWith("/")) null else (urlWithoutQuery.lastIndexOf('/') + 1)
    val filename = if ((lastSlashPos != null) && (lastSlashPos > 0)) urlWithoutQuery.substring(lastSlashPos) else null
    val filenameOrDefault = filename ?: "file"
    var filenameFirstPart: String? = filenameOrDefault
    var filenameLastPart: String? = null
    val firstDotPos = filenameFirstPart!!.indexOf('.')
    if (firstDotPos >= 0) {
        filenameLastPart = filenameFirstPart.substring(firstDotPos)
        filenameFirstPart = filenameFirstPart.substring(0, firstDotPos)
    }
    return filenameFirstPart + (filenameLastPart ?: "")
}
