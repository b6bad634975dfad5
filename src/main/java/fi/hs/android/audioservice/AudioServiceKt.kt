/*
 * Text helpers for speech: they join paragraphs into one block where each paragraph ends with a
 * period, and split long text into chunks that respect a length limit.
 */
package fi.hs.android.audioservice

import com.fenravo.android.time.seconds

internal val spaces = arrayOf("+", "%20", " ")
internal val MEDIA_POSITION_POLL_INTERVAL = 1.seconds

/**
 * Null paragraphs are dropped and the rest are trimmed, so ("Hi ", null, "Bye.") becomes
 * "Hi.\n\nBye.".
 */
internal fun joinParagraphs(vararg paragraphs: String?) =
    paragraphs
        .filterNotNull()
        .joinToString(
            separator = "\n\n",
            transform = {
                it.trim().let { text ->
                    if (text.endsWith('.')) text else "$text."
                }
            }
        )

/**
 * A chunk that ends before the text does is cut at its last separator after index 0. For example,
 * "ab cd" with a limit of 4 gives "ab" and then " cd".
 */
internal fun splitStringAtWordBoundary(text: String, maxMessageLength: Int): List<String> {
    val chunks = ArrayList<String>((text.length + maxMessageLength - 1) / maxMessageLength)

    var start = 0
    while (start < text.length) {
        val end = minOf(start + maxMessageLength, text.length)

        val string = StringBuilder(text.substring(start, end))
        if (string.length + start < text.length) {
            // Cut the chunk at the last separator found, if any
            spaces
                .map { string.lastIndexOf(it) }
                .maxOrNull()
                ?.takeIf { it > 0 }
                ?.let { string.delete(it, string.length) }
        }
        chunks.add(string.toString())
        start += string.length
    }
    return chunks
}
