package fi.hs.android.koin

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.launch.Launch
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.onboarding.OnboardingCardUtils
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable
import org.koin.core.scope.Scope

/**
 * The launch provider's dependencies, each resolved lazily from the Koin [scope] on first access;
 * the splash-screen jobs read them from here.
 */
abstract class LaunchProviderScope(val scope: Scope) : Launch {

    val network: Network by scope.inject()

    val settings: Settings by scope.inject()

    val safeManager: SafeManager by scope.inject()

    val safe: Safe by scope.inject()

    val urlUtils: UrlUtils by scope.inject()

    val analytics: Analytics by scope.inject()

    val remoteConfigComponent: Observable<RemoteConfig> by scope.inject()

    val issueStatusService: IssueStatusService by scope.inject()

    val onboardingCardUtils: OnboardingCardUtils by scope.inject()
}
