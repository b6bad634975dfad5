package fi.hs.android.video.koin

import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.base.utils.BackendProfile
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.core.player.PridarelEnvOptions
import fi.pridarel.core.player.analytics.AnalyticsApi

/**
 * Adds no behaviour of its own and passes its four constructor arguments to PridarelEnv unchanged.
 */
class PridarelEnvImpl(
    options: PridarelEnvOptions,
    account: AuthenticationState,
    backendProfile: BackendProfile,
    analyticsApi: AnalyticsApi
) : PridarelEnv(
    options,
    account,
    backendProfile,
    analyticsApi
)
