/*
 * Choice to play the item, starting from the carried position.
 */
package fi.selbenix.booklibraryui.audiobooks

data class ListeningDownloadChoicePlay(
    val position: Position
) : ListeningDownloadChoice()
