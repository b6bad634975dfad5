package fi.selbenix.audiobooks

/**
 * Pairs the saved and the synced position, each with its own elapsed value.
 */
data class PositionChoicePrompt(
    // Saved version
    val saved: Position,
    val savedElapsed: Long,

    // Synced version
    val synced: Position,
    val syncedElapsed: Long
)
