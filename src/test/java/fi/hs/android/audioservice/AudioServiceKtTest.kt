package fi.hs.android.audioservice

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** How an article's text is made into speech requests. */
class AudioServiceKtTest {

    @Test
    fun `paragraphs are joined as sentences and absent ones are skipped`() {
        assertEquals("Hi.\n\nBye.", joinParagraphs("Hi", null, " Bye. "))
    }

    @Test
    fun `text is split at the last word boundary within the limit and loses nothing`() {
        val text = "one two three four five six"
        val chunks = splitStringAtWordBoundary(text, 10)

        assertEquals(listOf("one two", " three", " four", " five six"), chunks)
        assertEquals(text, chunks.joinToString(""))
        assertTrue(chunks.all { it.length <= 10 })
        // A word longer than the limit is cut where the limit falls
        assertEquals(listOf("abcd", "efgh", "ij"), splitStringAtWordBoundary("abcdefghij", 4))
    }
}
