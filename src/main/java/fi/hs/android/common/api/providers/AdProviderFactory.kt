/*
 * Contract for building ad providers, then turning one plus observable remote config into an
 * AppNexus loader tied to an activity.
 */
package fi.hs.android.common.api.providers

import androidx.appcompat.app.AppCompatActivity
import fi.hs.android.common.api.config.RemoteConfig
import info.ljungqvist.yaol.Observable

interface AdProviderFactory {
    fun createAdProvider(
        margin: Int = 0,
        width: Int = 0
    ): AdProvider
    fun createAppNexusProvider(
        activity: AppCompatActivity,
        adProvider: AdProvider,
        remoteConfig: Observable<out RemoteConfig>
    ): AppNexusAdProviderLoader
}
