package fi.hs.android.remoteconfig.model

import fi.hs.android.common.api.config.RemoteConfig

/**
 * The in-app product id of the monthly digital subscription, as the remote config gives it.
 */
internal data class IapProductIdDigiMonthly(val value: String) : RemoteConfig.IapProductIdDigiMonthly {
    override val productId: String get() = value
}
