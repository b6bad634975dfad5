/*
 * Exposes analytics on/off flags, one per tracking backend, taken from the injected remote
 * configuration.
 */
package fi.hs.android.analytics

import fi.hs.android.common.api.config.RemoteConfig

import info.ljungqvist.yaol.Observable

import org.koin.core.scope.Scope

class AnalyticsSwitch(scope: Scope) {
    val remoteConfigComponent: Observable<RemoteConfig> by scope.inject()
    private val garlerenEnabled by lazy { remoteConfigComponent.value.garlerenEnabled }
    /**
     * Each flag reads the config's current value once, on first access, and keeps it afterwards,
     * so later remote config updates do not change it.
     */
    val googleAnalyticsEnabled by lazy { remoteConfigComponent.value.googleAnalyticsEnabled }
    val audienceProjectEnabled by lazy { remoteConfigComponent.value.audienceProjectEnabled }
    val adobeEdgeEnabled by lazy { remoteConfigComponent.value.adobeEdgeEnabled }
    private val kilkayaEnabled by lazy { remoteConfigComponent.value.kilkayaEnabled }
}
