/*
 * Reads the personal data refresh settings from the parser, giving each key its own default, and
 * packs them into PersonalData.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration
import com.fenravo.android.time.minutes

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

/**
 * Passes 5 minutes as the default; the delay range below passes 20 minutes.
 */
private val Parser.refreshInterval: Duration
    get() = parseDuration(Key.PERSONAL_DATA_REFRESH_INTERVAL, default = 5.minutes)

private val Parser.randomizedDelayRange: Duration
    get() = parseDuration(Key.PERSONAL_DATA_RANDOMIZED_DELAY_RANGE, default = 20.minutes)

internal fun Parser.personalData(): RemoteConfig.PersonalData =
        PersonalData(
            refreshInterval = refreshInterval,
            randomizedDelayRange = randomizedDelayRange
        )
