// Part of the book library backend stand-in (LibraryBackend.kt): the library's content computed from
// the books of stubs/backend/data/library/books.json. Compositions: "_categories" lists one book list
// per category the books name, "featured" one row per category, "library" (the app's library front) its
// newest book featured and then the rows of "featured", "_<category>" the books of that
// category; the multi-metadata answer looks the asked guids up and names the ones it lacks; the
// track metadata answer gives the asked tracks of data/library/tracks.json.
package backend

import java.util.Locale

internal class LibraryContent(private val books: List<Map<String, Any?>>, private val tracks: List<Map<String, Any?>> = emptyList()) {

    @Suppress("UNCHECKED_CAST")
    private val categories: List<String>
        get() = books.flatMap { it["categories"] as? List<String> ?: emptyList() }.distinct()

    @Suppress("UNCHECKED_CAST")
    private fun booksIn(category: String) = books.filter { category in (it["categories"] as? List<String>).orEmpty() }

    private fun displayName(category: String) =
        category.replace('-', ' ').replaceFirstChar { it.titlecase(Locale.ROOT) }

    private fun bookList(index: Int, category: String) = mapOf(
        "id" to index + 1,
        "name" to category,
        "display_name" to displayName(category),
        "books" to booksIn(category).map { it["guid"] },
    )

    private fun rows() = categories.map { mapOf("title" to displayName(it), "book_list_name" to it, "style" to "horizontal") }

    private fun newest() = books.maxByOrNull { (it["publication_date_millis"] as? Number)?.toLong() ?: 0L }

    /** The composition [name], or null for a name this library has no composition of. */
    fun composition(name: String): Map<String, Any?>? {
        val members = when {
            name == "_categories" -> categories.map { mapOf("book_list_name" to it) }
            name == "featured" -> rows()
            // The app's library front leads with its newest book, featured on its own
            name == "library" -> listOf(mapOf("title" to "New in the library", "book_id" to newest()?.get("guid"))) + rows()
            name.startsWith("_") && name.removePrefix("_") in categories -> listOf(mapOf("book_list_name" to name.removePrefix("_"), "style" to "inline"))
            else -> return null
        }
        val lists = categories.mapIndexed(::bookList)
        return mapOf(
            "data" to mapOf(
                "book_lists" to lists,
                "compositions" to listOf(mapOf("id" to 1, "name" to name, "members" to members)),
                "books" to books.associateBy { it["guid"] },
                "podcast_series" to emptyMap<String, Any?>(),
                "podcast_episodes" to emptyMap<String, Any?>(),
            ),
        )
    }

    /** The metadata of the asked [guids]: books and albums (audiobooks) apart, unknown ones as not found. */
    fun metadata(guids: List<String>): Map<String, Any?> {
        val found = guids.mapNotNull { guid -> books.firstOrNull { it["guid"] == guid } }
        return mapOf(
            "data" to mapOf(
                "books" to found.filter { it["kind"] != "album" },
                "albums" to found.filter { it["kind"] == "album" },
                "playlists" to emptyList<Any>(),
                "podcast_episodes" to emptyList<Any>(),
                "not_found" to guids - found.map { it["guid"] as String }.toSet(),
            ),
        )
    }

    /** The audio items of the asked tracks (those of data/library/tracks.json); unknown ones are left out. */
    fun tracks(trackGuids: List<String>): Map<String, Any?> =
        mapOf("items" to trackGuids.mapNotNull { guid -> tracks.firstOrNull { it["guid"] == guid } })
}
