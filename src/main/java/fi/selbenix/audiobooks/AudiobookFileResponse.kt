/*
 * Wraps a table-of-contents entry in a BlockingFileInputStream, which the HTTP server sends as a
 * chunked response body.
 */
package fi.selbenix.audiobooks

import android.content.Context

import fi.selbenix.common.Log

import java.io.InputStream

private const val TIMEOUT_MILLIS = 60_000

internal class AudiobookFileResponse {
    companion object {
        fun fileStreamingInputStream(context: Context, tocEntry: TocEntry): InputStream {
            Log.debug { "$tocEntry" }
            return BlockingFileInputStream(context, tocEntry)
        }
    }
}
