// Part of the book library's server stand-in (LibraryBackend): the e-books. Each book's text is a
// JSON file in data/library/ebooks (title, chapters with their paragraphs); its archive is computed
// from it as the reader downloads it: a tar of book.book (title and chapters), book.text (the
// paragraphs of each chapter) and book.bitmap (the book's images: none), encrypted with AES in CBC
// mode with PKCS#5 padding under a key and IV made per book when the server starts, which the
// book's download information hands out.
package backend

import com.squareup.moshi.Moshi
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EbookArchives(private val dir: File) {
    private val json = Moshi.Builder().build().adapter<Any>(Any::class.java)
    private val keys = mutableMapOf<String, Pair<ByteArray, ByteArray>>()
    private val random = SecureRandom()

    fun has(guid: String) = File(dir, "$guid.json").isFile

    private fun keyOf(guid: String) = keys.getOrPut(guid) {
        ByteArray(32).also(random::nextBytes) to ByteArray(16).also(random::nextBytes)
    }

    /** The download information of the book [guid] ("data" of the answer): where its archive is and its key. */
    fun downloadInfo(guid: String, book: Map<String, Any?>, baseUrl: String): Map<String, Any?> {
        val (key, iv) = keyOf(guid)
        return mapOf(
            "url" to "$baseUrl/epub/$guid",
            "cover_url" to book["cover_url"],
            "author" to book["author"],
            "title" to book["title"],
            "version" to 1,
            "key" to key.hex(),
            "iv" to iv.hex(),
            "kind" to "book",
        )
    }

    /** The encrypted archive of the book [guid]. */
    @Suppress("UNCHECKED_CAST")
    fun archive(guid: String): ByteArray {
        val source = json.fromJson(File(dir, "$guid.json").readText()) as Map<String, Any?>
        val chapters = source["chapters"] as List<Map<String, Any?>>
        val description = mapOf(
            "title" to source["title"],
            "chapters" to chapters.map { mapOf("name" to it["name"], "identifier" to it["identifier"]) },
        )
        val tar = ByteArrayOutputStream()
        tar.entry("book.book", json.toJson(description).toByteArray())
        tar.entry("book.text", json.toJson(chapters.map { it["paragraphs"] }).toByteArray())
        tar.entry("book.bitmap", "[]".toByteArray())
        tar.write(ByteArray(1024))
        val (key, iv) = keyOf(guid)
        return Cipher.getInstance("AES/CBC/PKCS5Padding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }
            .doFinal(tar.toByteArray())
    }

    private fun ByteArray.hex() = joinToString("") { "%02x".format(it) }

    /** A ustar file entry: header, data, padding to whole blocks. */
    private fun ByteArrayOutputStream.entry(name: String, data: ByteArray) {
        val header = ByteArray(512)
        fun put(offset: Int, text: String) = text.toByteArray().copyInto(header, offset)
        put(0, name)
        put(100, "0000644")
        put(108, "0000000")
        put(116, "0000000")
        put(124, "%011o".format(data.size))
        put(136, "%011o".format(System.currentTimeMillis() / 1000))
        put(148, "        ")
        header[156] = '0'.code.toByte()
        put(257, "ustar")
        put(263, "00")
        put(148, "%06o".format(header.sumOf { it.toInt() and 0xff }) + "\u0000 ")
        write(header)
        write(data)
        write(ByteArray((512 - data.size % 512) % 512))
    }
}
