/*
 * Holds the string names of analytics events and of the attributes attached to them, visible only
 * inside this module. Event names are readable sentences, while attribute keys are CamelCase
 * identifiers. The constants fall into groups for general book actions, reading, listening,
 * general book attributes and reading attributes.
 */
package fi.selbenix.booklibraryui.analytics

/**
 * As const vals, these strings are inlined at compile time wherever they are used, so changing one
 * needs a rebuild of the code that uses it.
 */
internal object BookLibraryEventKeys {
    // Generic book-related events
    const val EVENT_DID_OPEN_BOOK_DETAILS_VIEW = "Did open book details view"
    const val EVENT_DID_REVIEW_BOOK = "Did review book"
    const val EVENT_DID_OPEN_BOOK_CATEGORY = "Did open book category"
    const val EVENT_DID_START_OFFLINE_BOOK_DOWNLOAD = "Did start offline book download"
    const val EVENT_DID_FINISH_OFFLINE_BOOK_DOWNLOAD = "Did finish offline book download"
    const val EVENT_DID_ADD_BOOK_TO_READING_LIST = "Did add book to reading list"
    const val EVENT_DID_REMOVE_BOOK_FROM_READING_LIST = "Did remove book from reading list"

    // Book reading events
    const val EVENT_DID_START_READING_BOOK = "Did start reading book"
    const val EVENT_DID_CHANGE_BOOK_PAGE = "Did change book page"
    const val EVENT_DID_END_READING_BOOK = "Did end reading book"

    // Book listening events
    const val EVENT_DID_START_LISTENING_TO_BOOK = "Did start listening to book"
    const val EVENT_DID_START_LISTENING_TO_TRACK = "Did start listening to track"
    const val EVENT_DID_END_LISTENING_TO_BOOK = "Did end listening to book"
    const val EVENT_DID_END_LISTENING_TO_TRACK = "Did end listening to track"

    // Generic book attributes
    const val ATTRIBUTE_BOOK_WORK_ID = "BookWorkId"
    const val ATTRIBUTE_BOOK_TITLE = "BookTitle"
    const val ATTRIBUTE_BOOK_AUTHOR = "BookAuthor"
    const val ATTRIBUTE_BOOK_CATEGORY = "BookCategory"
    /**
     * The singular and plural category keys are distinct strings, so each can be set on its own.
     */
    const val ATTRIBUTE_BOOK_CATEGORIES = "BookCategories"
    const val ATTRIBUTE_BOOK_MEDIA_TYPE = "BookMediaType"
    /**
     * The EPUB and audio editions keep their ISBNs under separate keys.
     */
    const val ATTRIBUTE_BOOK_EPUB_ISBN = "BookEpubISBN"
    const val ATTRIBUTE_BOOK_AUDIO_ISBN = "BookAudioISBN"
    const val ATTRIBUTE_BOOK_TOTAL_PAGES = "BookTotalPages"
    const val ATTRIBUTE_BOOK_CATEGORY_PATH = "BookCategoryPath"
    const val ATTRIBUTE_BOOK_PUBLISHER = "BookPublisher"
    const val ATTRIBUTE_BOOK_REVIEW = "BookReview"

    // Book reading attributes
    const val ATTRIBUTE_BOOK_PROGRESS = "BookProgress"
    /**
     * Sits beside the progress key, so a reading event can carry both the overall progress and the
     * page it is on.
     */
    const val ATTRIBUTE_BOOK_CURRENT_PAGE = "BookCurrentPage"
}
