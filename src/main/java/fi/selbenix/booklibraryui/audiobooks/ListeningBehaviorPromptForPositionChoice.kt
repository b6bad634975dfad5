/*
 * Listening outcome that carries a prompt for choosing a playback position.
 */
package fi.selbenix.booklibraryui.audiobooks

data class ListeningBehaviorPromptForPositionChoice(
    val prompt: PositionChoicePrompt
) : ListeningBehavior()
