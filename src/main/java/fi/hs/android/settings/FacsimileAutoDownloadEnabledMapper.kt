/*
 * Reads the auto-download enabled flag from remote config; the result may be null.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig

object FacsimileAutoDownloadEnabledMapper : (RemoteConfig) -> Boolean? {
    override fun invoke(remoteConfig: RemoteConfig) = remoteConfig.autoDownload.enabled
}
