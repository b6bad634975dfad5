/*
 * Serves audiobook files over local HTTP. A request path of the form /guid/file-path is split, the
 * guid is looked up in audiobookLibrary, and the file path is matched against that book's
 * latestToc. The matching TocEntry is then streamed back as a chunked response, with a MIME type
 * guessed from the URL's extension. Any unknown guid, book, table of contents or file gives an
 * empty 404. The companion start builds and starts a server and returns null on failure, which
 * AudiobookFactory accepts as a nullable server and uses only for httpServer?.port.
 */
package fi.selbenix.audiobooks

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import fi.iki.elonen.NanoHTTPD
import fi.selbenix.common.Guid
import fi.selbenix.common.Log

import java.io.IOException

/**
 * Looks up the lowercased extension in the platform map. If that fails, it falls back to
 * audio/mpeg for mp3, and otherwise to application/octet-stream; for example "x/Track.MP3" gives
 * the mapped type or audio/mpeg.
 */
fun mimeType(url: String, mimeTypeMap: MimeTypeMap): String {
    return MimeTypeMap.getFileExtensionFromUrl(url)?.let { extension ->
        val lowercaseExtension = extension.lowercase()
        mimeTypeMap.getMimeTypeFromExtension(lowercaseExtension)
                ?: when (lowercaseExtension) {
                    "mp3" -> "audio/mpeg"
                    else -> null
                }
    } ?: "application/octet-stream"
}

class AudiobookFileHttpServer(private val context: Context) : ResponseProvider {
    private val server = HttpServer(this)
    val port: Int
        get() = server.listeningPort

    private val mimeTypeMap = MimeTypeMap.getSingleton()
    /**
     * Must be assigned before the first request arrives; otherwise handleRequest throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audiobookLibrary: AudiobookLibrary

    override fun handleRequest(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        Log.debug { "Request: ${(session as NanoHTTPD.HTTPSession).uri}" }

        // "/abc/dir/a.mp3" splits into ["", "abc", "dir", "a.mp3"], so index 1 is the guid and
        // indexes 2 onward form the file path; fewer than three parts means there is no file path.
        val uri = session.uri.split("/")
        if (uri.size < 3) {
            return badRequestResponse()
        }
        val guid = Guid.newGuid(uri[1]) ?: return notFoundResponse()
        val audiobook = audiobookLibrary.audiobook(guid) ?: return notFoundResponse()
        val toc = audiobook.latestToc ?: return notFoundResponse()
        // Rejoins the path segments and percent-encodes them, slashes included, because the table
        // of contents is searched by this encoded form.
        val filename = Uri.encode(uri.subList(2, uri.size).joinToString("/"))
        val tocEntry = toc.tocEntryForFilename(filename) ?: return notFoundResponse()

        return NanoHTTPD.newChunkedResponse(
                NanoHTTPD.Response.Status.OK,
                mimeTypeForFile(session.uri),
                AudiobookFileResponse.fileStreamingInputStream(context, tocEntry)
        )
    }

    @Throws(IOException::class)
    fun start() {
        server.start(5000, false)
        Log.debug { "Starting server at port $port" }
    }

    fun stop() {
        server.stop()
        Log.debug { "Stopped server at port $port" }
    }

    private fun mimeTypeForFile(url: String) = mimeType(url, mimeTypeMap)

    private fun notFoundResponse() =
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_HTML, "")

    private fun badRequestResponse() =
            NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, NanoHTTPD.MIME_HTML, "")

    companion object {
        // Logs any exception from construction or start and returns null, so callers continue
        // without a server.
        fun start(context: Context): AudiobookFileHttpServer? {
            return try {
                AudiobookFileHttpServer(context).also { it.start() }
            } catch (e: Exception) {
                Log.error(e)
                null
            }
        }
    }
}
