/*
 * Possible outcomes when starting a playlist download: no audiobook, already downloaded, started,
 * or stopped.
 */
package fi.selbenix.booklibraryui.playlists

sealed class DownloadStartResult {
    object AudiobookNotFoundError : DownloadStartResult()
    object Downloaded : DownloadStartResult()
    object Started : DownloadStartResult()
    object Stopped : DownloadStartResult()
}
