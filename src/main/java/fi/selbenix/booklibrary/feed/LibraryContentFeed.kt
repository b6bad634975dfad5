/*
 * Turns the content feed JSON file into fixed lists of books, book lists, compositions and albums.
 * parse is the only way to build one: it deserializes with a Gson that also handles
 * RecommendationsRequests and sorts the books.
 */
package fi.selbenix.booklibrary.feed

import fi.selbenix.common.Helpers
import fi.selbenix.common.Log
import fi.selbenix.common.appconfig.GsonProvider
import java.io.File

internal class LibraryContentFeed private constructor(
    internal val books: List<RemoteBook>,
    internal val bookLists: List<BookList>,
    internal val compositions: List<CompositionDescription>,
    internal val albums: List<RemoteBook>
) {

    /**
     * Built once on first access; sorted books come first, then albums in feed order.
     */
    val allRemoteBooks:  List<RemoteBook> by lazy { books + albums }

    internal companion object {
        private val gson = GsonProvider.getDefaultGson().newBuilder()
            .registerTypeAdapter(
                RecommendationsRequests::class.java,
                RecommendationsDeserializer()
            )
            .create()

        internal fun parse(contentFeedFile: File): LibraryContentFeed? {
            return try {
                val feed = gson.fromJson(Helpers.loadStringFromDisk(contentFeedFile), Feed::class.java)

                return LibraryContentFeed(
                    feed.data.books.sortedWith(RemoteBookComparator),
                    feed.data.bookLists,
                    feed.data.compositions,
                    feed.data.albums ?: emptyList()
                )
            } catch (exception: Exception) {
                // Any exception while reading or parsing is logged, and parse returns null instead
                // of rethrowing it.
                Log.error(exception)
                null
            }
        }
    }

}
