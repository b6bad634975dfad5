/*
 * Reads the ad no-show period from the onboarding ads section of the remote config.
 */
package fi.hs.android.settings

import com.fenravo.android.time.Duration
import fi.hs.android.common.api.config.RemoteConfig

object NoShowPeriodSelector : (RemoteConfig) -> Duration {
    override fun invoke(it: RemoteConfig) = it.onboarding.ads.noShowPeriod
}
