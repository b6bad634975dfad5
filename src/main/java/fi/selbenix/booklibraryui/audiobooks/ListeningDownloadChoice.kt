/*
 * Sealed base for the user's choice between downloading and playing.
 */
package fi.selbenix.booklibraryui.audiobooks

sealed class ListeningDownloadChoice {
}
