package fi.selbenix.audiobooks

/**
 * Show a popup to the user giving them information about downloading the audiobook.
 */
data class ListeningBehaviorAlertForDownload(val downloadChoicePrompt: DownloadChoicePrompt) : ListeningBehavior()
