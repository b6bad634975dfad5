/*
 * Data class holding a list of library entries and a search-view flag.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibrary.library.BookLibraryEntry

data class BookListCategory(val bookList: List<BookLibraryEntry>, val isSearchView: Boolean = false) : CategoryDescription()
