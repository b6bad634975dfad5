/*
 * Sealed base for what happens when an item is opened for listening.
 */
package fi.selbenix.booklibraryui.audiobooks

sealed class ListeningBehavior {
}
