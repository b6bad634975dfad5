/*
 * Single-instance choice to download the item instead of playing it.
 */
package fi.selbenix.booklibraryui.audiobooks

object ListeningDownloadChoiceDownload : ListeningDownloadChoice()
