package fi.selbenix.audiobooks

/**
 * The audiobook will be played from the given position.
 */
data class ListeningDownloadChoicePlay(val position: Position) : ListeningDownloadChoice()
