/*
 * Registers the app's shared services as singletons in one module, each built from dependencies
 * that the `get()` calls resolve. The only branch chooses which `GarlerenHelper` implementation to
 * provide, based on remote configuration.
 */
package fi.hs.android.common.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.BrazeHelper
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.dummyGarlerenHelper
import fi.hs.android.common.garlerenHelper
import fi.hs.android.common.laneContentService.RichieTokenProviderFactory
import fi.hs.android.common.network.networkMonitor
import fi.hs.android.common.network.pictureDownloader
import fi.hs.android.common.network.urlUtils
import fi.hs.android.common.settings
import fi.hs.android.common.state.UserEntitlements
import fi.hs.android.common.utils.ImageUtils
import info.ljungqvist.yaol.Observable

fun getCommonModule(): SnapModule = snapModule {
    single<GarlerenHelper> {
        // The config is read once, when this singleton is first created. Later changes to
        // `garlerenEnabled` do not swap the helper already provided.
        val remoteConfig: Observable<RemoteConfig> by inject()
        when (remoteConfig.value.garlerenEnabled) {
            // `init()` runs inside `apply` before the instance is returned, so consumers always
            // receive an initialized helper.
            true -> garlerenHelper(get(), get(), get(), get()).apply { init() }
            false -> dummyGarlerenHelper()
        }
    }
    single { ImageUtils(get(), get()) }
    single { networkMonitor(get()) }
    single { PermissionProvider(get()) }
    single { pictureDownloader(get(), get()) }
    single {
        RichieTokenProviderFactory(get(), get(), get(), get(), get(), get(), get())
    }
    single { settings(get()) }
    single { UnpersistedSettings() }
    single { UserEntitlements.create(get(), get(), get()) }
    single { urlUtils(get(), get(), get(), get()) }

    // `BrazeHelper` receives the definition's receiver scope itself rather than individually
    // resolved dependencies.
    single { BrazeHelper(this) }

}
