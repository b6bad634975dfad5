/*
 * Sealed root of the download-prompt outcomes: download the book, or play from a position.
 */
package fi.selbenix.audiobooks

sealed class ListeningDownloadChoice
