/*
 * Auto-download settings, enabled by default, with a default maximum delay of ten minutes.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.minutes

import fi.hs.android.common.api.config.RemoteConfig

internal data class AutoDownload(
    override val enabled: Boolean = true,
    override val maxDelay: Duration = 10.minutes,
) : RemoteConfig.AutoDownload
