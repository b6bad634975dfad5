/*
 * Carries a saved and a synced position, each with its elapsed value.
 */
package fi.selbenix.booklibraryui.audiobooks

data class PositionChoicePrompt(val saved: Position, val savedElapsed: Long, val synced: Position, val syncedElapsed: Long)
