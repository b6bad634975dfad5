/*
 * Holds the outcome of a remote metadata fetch: either a download result or the error thrown.
 */
package fi.selbenix.booklibraryui.metadata

sealed class RemoteMetadataResult {
    data class Success(val downloadResult: MultiMetadataDownloadResult) : RemoteMetadataResult()
    data class Failure(val error: Throwable) : RemoteMetadataResult()
}
