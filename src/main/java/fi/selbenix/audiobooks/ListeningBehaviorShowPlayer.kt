package fi.selbenix.audiobooks

/**
 * Show the player in the app.
 */
data class ListeningBehaviorShowPlayer(val position: Position) : ListeningBehavior()
