/*
 * Derives whether the personalized front page is on from remote split test state.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.config.RemoteConfig

object PersonalizedObservableMapper : (RemoteConfig) -> Boolean by { remoteConfig ->
    val inControl = remoteConfig.splitTests.isVariantActive(
        remoteConfig.personalizedFrontPageSetting.splitTestName,
        remoteConfig.personalizedFrontPageSetting.optedOutVariantName
    )
    /**
     * True unless the configured opted-out variant of the split test is active.
     */
    !inControl
}
