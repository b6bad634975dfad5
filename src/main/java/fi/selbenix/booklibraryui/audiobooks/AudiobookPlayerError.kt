/*
 * User-visible player errors; General carries the exception message.
 */
package fi.selbenix.booklibraryui.audiobooks

sealed class AudiobookPlayerError {
    class General(val exceptionMessage: String) : AudiobookPlayerError()
}
