/*
 * Derives a file name for a URL from its last path segment, ignoring any query.
 */
package fi.selbenix.booklibraryui.audiobooks

import java.net.URL

val URL.filename: String
    get() {
        var url = this.toString()

        // The query is cut only when '?' comes after index 0.
        val queryStart = url.indexOf('?')
        if (queryStart > 0) {
            url = url.substring(0, queryStart)
        }

        var filename: String? = null
        // A URL ending in a slash, or containing no slash, gives "file"; a path ending in /a/b.mp3
        // with query ?x=1 gives b.mp3.
        if (!url.endsWith("/")) {
            val lastSlash = url.lastIndexOf('/') + 1
            if (lastSlash > 0) {
                filename = url.substring(lastSlash)
            }
        }
        if (filename == null) {
            filename = "file"
        }

        var extension = ""
        val dotPos = filename.indexOf('.')
        if (dotPos >= 0) {
            extension = filename.substring(dotPos)
            filename = filename.substring(0, dotPos)
        }

        return filename + extension
    }
