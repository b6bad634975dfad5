/*
 * Resolves the CDP app id from dependencies injected from the Koin scope. It returns an empty
 * string when Adobe Edge is disabled, and the remote production id in release builds. Other builds
 * prefer a non-blank override from settings, falling back to the remote development id.
 */
package fi.hs.android.analytics

import com.fenravo.android.extensions.takeUnlessBlank
import com.fenravo.android.ifRelease
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.CdpAppIdProvider
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Observable
import org.koin.core.scope.Scope

class CdpAppIdProviderImpl(private val scope: Scope) : CdpAppIdProvider {

    override val cdpId: String?
        get() = when (analyticsSwitch.adobeEdgeEnabled) {
            false -> ""
            true -> ifRelease {
                remoteConfig.value.cdpProductionId
            } otherwise {
                // A blank override counts as no override.
                settings.overrideEdgeAppId.takeUnlessBlank() ?: remoteConfig.value.cdpDevelopmentId
            }
        }

    val remoteConfig: Observable<RemoteConfig> by scope.inject()
    val settings: Settings by scope.inject()
    val analyticsSwitch: AnalyticsSwitch by scope.inject()
}
