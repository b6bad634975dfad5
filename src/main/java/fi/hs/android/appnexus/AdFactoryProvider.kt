/*
 * Builds an ad provider factory whose dependencies come from the Koin scope through lazy
 * injection. Ad providers use the factory's own config observable, while AppNexus loaders are
 * given the caller's activity, provider and config along with the injected helpers.
 */
package fi.hs.android.appnexus

import androidx.appcompat.app.AppCompatActivity
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.AdProvider
import fi.hs.android.common.api.providers.AdProviderFactory
import fi.hs.android.common.api.providers.AppNexusAdProviderLoader
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.state.UserEntitlements
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

fun createAdProviderFactory(scope: Scope): AdProviderFactory = object : AdProviderFactory {
        val appNexusUtils: AppNexusUtils by scope.inject()
        val buildConfigProvider: BuildConfigProvider by scope.inject()
        val consents: Consents by scope.inject()
        val settings: Settings by scope.inject()
        val userEntitlements: UserEntitlements by scope.inject()
        val remoteConfig: Observable<RemoteConfig> by scope.inject()
        val safe: Safe by scope.inject()
        // Building this at creation forces settings, consents and remoteConfig to resolve right
        // away, so the scope must already provide them. The auction timeout is read once from the
        // config value at that moment.
        val appNexusInitializer = AppNexusInitializer(
                context = scope.androidApplication(),
                settings = settings,
                auctionTimeout = remoteConfig.value.ads.requestTimeout,
                consents = consents
        )

    override fun createAdProvider(margin: Int, width: Int): AdProvider = adProvider(margin, width, remoteConfig)

    // The remoteConfig parameter shadows the injected property, so the loader gets the caller's
    // observable, not the factory's.
    override fun createAppNexusProvider(activity: AppCompatActivity, adProvider: AdProvider, remoteConfig: Observable<out RemoteConfig>): AppNexusAdProviderLoader = appNexusAdProviderLoader(
            appNexusUtils = appNexusUtils,
            buildConfigProvider = buildConfigProvider,
            consents = consents,
            settings = settings,
            userEntitlements = userEntitlements,
            activity = activity,
            adProvider = adProvider,
            remoteConfig = remoteConfig,
            safe = safe
    )
}
