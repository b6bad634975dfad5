/*
 * Dependency module that registers a single shared AppNexusUtils, built from the definition scope
 * passed as this.
 */
@file:JvmName("AppNexusModuleKt")

package fi.hs.android.appnexus.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.appnexus.AppNexusUtils

val appNexusModule: SnapModule
    get() = snapModule {
        single<AppNexusUtils> {
            AppNexusUtils(this)
        }
    }
