package fi.selbenix.audiobooks

/**
 * Instruct the audiobook to download to the device.
 */
object ListeningDownloadChoiceDownload : ListeningDownloadChoice()
