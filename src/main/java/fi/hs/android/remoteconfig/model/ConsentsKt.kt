/*
 * Builds the consent settings from remote keys. If the refresh interval key gives no value, thirty
 * minutes is used. The manager id comes from parseString with no explicit default.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.minutes

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

internal fun Parser.consents(): RemoteConfig.Consents =
    Consents(
        privacyManagerId = parseString(Key.CONSENT_PRIVACY_MANAGER_ID),
        refreshInterval = parseDuration(Key.CONSENT_REFRESH_INTERVAL, default = 30.minutes),
    )
