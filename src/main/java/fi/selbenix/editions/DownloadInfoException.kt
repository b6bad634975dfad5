/*
 * Closed set of download-info failure reasons, each a stateless singleton.
 */
package fi.selbenix.editions

/**
 * Sealed, so a when over it covers every case without else.
 */
internal sealed class DownloadInfoException : Exception() {
    object EntitlementsExpired : DownloadInfoException()
    object InvalidEntitlements : DownloadInfoException()
    object Network : DownloadInfoException()
    object NoEntitlements : DownloadInfoException()
    object NoToken : DownloadInfoException()
    object Unknown : DownloadInfoException()
}
