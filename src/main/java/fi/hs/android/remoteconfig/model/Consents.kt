/*
 * Consent settings holding a privacy manager id and a refresh interval.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration

import fi.hs.android.common.api.config.RemoteConfig

internal data class Consents(
    override val privacyManagerId: String,
    val refreshInterval: Duration,
) : RemoteConfig.Consents
