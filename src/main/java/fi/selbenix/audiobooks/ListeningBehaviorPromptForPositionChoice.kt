package fi.selbenix.audiobooks

/**
 * Show a popup to the user giving them information about an existing saved position.
 */
data class ListeningBehaviorPromptForPositionChoice(val prompt: PositionChoicePrompt) : ListeningBehavior()
