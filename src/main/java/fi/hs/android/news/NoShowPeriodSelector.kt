/*
 * Reads the ads no-show period from the onboarding section of the remote config.
 */
package fi.hs.android.news

import com.fenravo.android.time.Duration
import fi.hs.android.common.api.config.RemoteConfig

object NoShowPeriodSelector : (RemoteConfig) -> Duration {
    override fun invoke(it: RemoteConfig) = it.onboarding.ads.noShowPeriod
}
