/*
 * Extension functions on BookLibrary that build Book objects for opening and group library entries
 * into named categories for the UI. Categories come from the composition model when exactly one
 * composition has the categories name; otherwise they are grouped from each entry's extra
 * metadata. Each category map links a display title to either a list of entries or a nested
 * composition name, and both paths add an all-books entry.
 */
package fi.selbenix.booklibraryui.extensions

import android.content.Context
import fi.selbenix.booklibrary.feed.CompositionDescription
import fi.selbenix.booklibrary.library.Book
import fi.selbenix.booklibrary.library.BookLibrary
import fi.selbenix.booklibrary.library.BookLibraryEntry
import fi.selbenix.booklibraryui.BookListCategory
import fi.selbenix.booklibraryui.CategoryDescription
import fi.selbenix.booklibraryui.CompositionCategory
import fi.selbenix.booklibraryui.R
import fi.selbenix.common.Guid

internal const val MUSIC_COMPOSITION_NAME = "_music"

private const val CATEGORIES_COMPOSITION_NAME = "_categories"
private const val CATEGORY_COMPOSITION_PREFIX = "_"

internal fun BookLibrary.bookForOpening(libraryEntry: BookLibraryEntry): Book {
    val bookLists = bookListMemberships(libraryEntry)
    val identifier = libraryEntry.guid
    val title = libraryEntry.remoteBook.title
    // Author falls back to artist, then to an empty string, so Book never gets a null author.
    val author = libraryEntry.remoteBook.author ?: libraryEntry.remoteBook.artist ?: ""
    val isFreelyAvailable = libraryEntry.remoteBook.isFreelyAvailable
    // Missing extra metadata counts as not a podcast.
    val isPodcast = libraryEntry.remoteBook.extraMetadata?.isPodcast ?: false
    val mediaKind = libraryEntry.kind
    return Book(identifier, bookLists, title, author, isFreelyAvailable, isPodcast, mediaKind)
}

/**
 * Returns null both for a null name and when no list has that name.
 */
internal fun BookLibrary.bookList(name: String?): List<BookLibraryEntry>? {
    if (name == null) {
        return null
    }
    val bookList = compositionModel?.bookLists?.firstOrNull { bookList ->
        bookList.name == name
    }
    // Guids that book() cannot resolve are dropped, so the result can be shorter than the stored
    // list.
    return bookList?.books?.mapNotNull { book(it) }
}

/**
 * The metadata grouping is used only when categoriesComposition() returns null.
 */
internal fun BookLibrary.booksInCategories(context: Context): Map<String, CategoryDescription> {
    return booksInCategoriesFromComposition(context)
        ?: booksInCategoriesFromExtraMetadata(context)
}

private fun BookLibrary.booksInCategoriesFromComposition(
    context: Context,
): Map<String, CategoryDescription>? {
    val composition = categoriesComposition() ?: return null
    val result = mutableMapOf<String, CategoryDescription>()

    // mutableMapOf keeps insertion order, so this flag decides whether all-books is iterated first
    // or last.
    val allBooksOnTop = context.resources.getBoolean(R.bool.booklibraryui_all_books_full_list_on_top)

    fun addAllBooksCategory() {
        val listTitle = context.getString(R.string.booklibraryui_all_books)
        val category = BookListCategory(
            listOf(),
            context.resources.getBoolean(R.bool.booklibraryui_all_books_list_is_search)
        )
        result[listTitle] = category
    }

    if (allBooksOnTop) {
        addAllBooksCategory()
    }

    // Members with no book list name, or naming a list missing from the model, are skipped.
    composition.members.forEach { member ->
        val bookListName = member.bookListName ?: return@forEach
        val model = compositionModel ?: return@forEach
        val bookList = model.bookLists?.firstOrNull { it.name == bookListName } ?: return@forEach
        val displayName = bookList.displayName ?: bookList.name

        // For example, a list named "fiction" looks for a composition "_fiction"; if it exists,
        // the category points at that composition instead of listing books.
        val compositionForCategoryName = "$CATEGORY_COMPOSITION_PREFIX${bookList.name}"
        val compositionForCategory = model.compositions?.firstOrNull {
            it.name == compositionForCategoryName
        }

        val category =
            if (compositionForCategory != null) {
                CompositionCategory(compositionForCategoryName)
            } else {
                val books = bookList.books.mapNotNull { book(it) }
                BookListCategory(books)
            }
        // A repeated display name overwrites the earlier category but keeps the earlier position
        // in the map.
        result[displayName] = category
    }

    if (!allBooksOnTop) {
        addAllBooksCategory()
    }

    return result
}

private fun BookLibrary.booksInCategoriesFromExtraMetadata(
    context: Context,
): Map<String, CategoryDescription> {
    val allBooks = allEntries
    // Entries without extra metadata give null here and are excluded along with podcasts; a null
    // category groups under the empty string.
    val categoriesToBooks = allBooks
        .filter { it.remoteBook.extraMetadata?.isPodcast == false }
        .groupBy { it.remoteBook.extraMetadata?.category ?: "" }

    val bookListCategories = categoriesToBooks
        .mapValues { BookListCategory(it.value) }
        .filterKeys { it.isNotBlank() }
    // Categories are sorted by name in case-sensitive String order, then all-books is appended
    // last with every entry, podcasts included.
    val result = bookListCategories.toSortedMap().toMutableMap()
    result[context.getString(R.string.booklibraryui_all_books)] = BookListCategory(allBooks)
    return result
}

/**
 * singleOrNull yields null when zero or several compositions share the name, which sends
 * booksInCategories to the metadata path.
 */
private fun BookLibrary.categoriesComposition(): CompositionDescription? {
    return compositionModel?.compositions?.filter {
        it.name == CATEGORIES_COMPOSITION_NAME
    }?.singleOrNull()
}

/**
 * Returns null with no categories composition, but an empty list when the book is in no category.
 */
internal fun BookLibrary.categoriesForBook(guid: Guid): List<String>? {
    val composition = categoriesComposition() ?: return null
    val result = mutableListOf<String>()

    composition.members.forEach { member ->
        val bookListName = member.bookListName ?: return@forEach
        val bookList = compositionModel?.bookLists?.firstOrNull {
            it.name == bookListName
        }
        if (bookList != null) {
            if (guid in bookList.books) {
                val bookListDisplayName = bookList.displayName ?: bookList.name
                result.add(bookListDisplayName)
            }
        }
    }

    return result
}

internal fun BookLibrary.bookForOpening(guid: Guid): Book? {
    // Returns null when the guid is not in the library.
    return book(guid)?.let { bookForOpening(it) }
}
