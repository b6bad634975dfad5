/*
 * Holds a download's state: finished, absent, or in progress with an integer progress value.
 */
package fi.selbenix.booklibraryui.viewmodel

public sealed class DownloadState {
    public object Downloaded : DownloadState()
    public object NotDownloaded : DownloadState()
    public data class Downloading(public val progress: Int) : DownloadState()
}
