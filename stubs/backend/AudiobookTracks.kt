// Part of the book library's server stand-in (LibraryBackend): the audiobooks. Each audiobook's chapters
// are a JSON file in data/library/audiobooks (title and length in seconds of each chapter); the book's
// download information lists one audio item a chapter (a clear MP3 package), and each chapter's MP3
// (`/audio/<guid>/<n>.mp3`) is computed as it is fetched: silent frames as long as the chapter.
package backend

import com.squareup.moshi.Moshi
import java.io.File
import java.util.UUID

class AudiobookTracks(private val dir: File) {
    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)

    fun has(guid: String) = File(dir, "$guid.json").isFile

    @Suppress("UNCHECKED_CAST")
    private fun chapters(guid: String) =
        (json.fromJson(File(dir, "$guid.json").readText()) as Map<String, Any?>)["chapters"] as List<Map<String, Any?>>

    private fun millis(chapter: Map<String, Any?>) = ((chapter["seconds"] as Number).toDouble() * 1000).toLong()

    /** The "audio" of the audiobook [guid]'s download information: a chapter an item, each with its MP3's address. */
    fun audio(guid: String, baseUrl: String): Map<String, Any?> = mapOf(
        "items" to chapters(guid).mapIndexed { index, chapter ->
            val seconds = millis(chapter) / 1000.0
            val length = NewsBackend.silentMp3(millis(chapter)).size
            mapOf(
                "guid" to UUID.nameUUIDFromBytes("$guid/$index".toByteArray()).toString(),
                "title" to chapter["title"],
                "duration" to seconds.toInt(),
                "length" to length,
                // audio_format 1: MP3
                "pkgs" to mapOf("richie-clear-1" to mapOf("url" to "$baseUrl/audio/$guid/$index.mp3", "duration" to seconds, "length" to length, "audio_format" to 1)),
            )
        },
    )

    /** The MP3 of chapter [index] of the audiobook [guid]; null for a chapter it has not. */
    fun mp3(guid: String, index: Int): ByteArray? =
        if (has(guid)) chapters(guid).getOrNull(index)?.let { NewsBackend.silentMp3(millis(it)) } else null
}
