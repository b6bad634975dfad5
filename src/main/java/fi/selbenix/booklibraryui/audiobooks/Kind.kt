/*
 * Separates the two kinds of audio content: books and music.
 */
package fi.selbenix.booklibraryui.audiobooks

enum class Kind {
    BOOK,
    MUSIC
}
