/*
 * Soft paywall settings in which displayInterval is 0 whenever the paywall is disabled or has no
 * interval.
 */
package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig

internal data class SoftPaywall(
    override val enabled: Boolean,
    private val interval: Int?
) : RemoteConfig.SoftPaywall {
    override val displayInterval: Int
        get() = when (enabled) {
            true -> interval ?: 0
            false -> 0
        }
}
