/*
 * Kinds of book content: epub, audiobook or edition.
 */
package fi.selbenix.booklibraryui

enum class BookType {
    EPUB,
    AUDIOBOOK,
    EDITION
}
