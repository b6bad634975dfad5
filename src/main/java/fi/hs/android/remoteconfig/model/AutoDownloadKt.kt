/*
 * Builds the auto-download settings from two remote keys. If the delay key gives no value, the
 * ten-minute default is used, the same default the data class has.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.minutes

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

internal fun Parser.autoDownload(): RemoteConfig.AutoDownload =
    AutoDownload(
        enabled = parseBoolean(Key.AUTO_DOWNLOAD_ENABLED),
        maxDelay = parseDuration(Key.AUTO_DOWNLOAD_MAX_DELAY, default = 10.minutes),
    )
