package fi.selbenix.editions.internal.entitlements

import fi.selbenix.rxjava.Single

/**
 * Where an issue's archive is and how to open it, for the current user.
 */
interface EditionsDownloadInfoProvider {
    fun downloadInfo(guid: String, isAvailableFree: Boolean): Single<DownloadInfo>
}
