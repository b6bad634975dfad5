/*
 * Immutable pair of durations configuring personal data refresh timing.
 */
package fi.hs.android.remoteconfig.model

import com.fenravo.android.time.Duration

import fi.hs.android.common.api.config.RemoteConfig

internal data class PersonalData(
    override val refreshInterval: Duration,
    override val randomizedDelayRange: Duration
) : RemoteConfig.PersonalData
