/*
 * Builds the dependency module that binds SpnsLocation and LocationProvider as singletons, with a
 * start block that resolves LocationProvider up front rather than on its first request.
 */
package fi.hs.android.location.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.location.LocationProvider
import fi.hs.android.common.location.SpnsLocation
import fi.hs.android.location.SpnsLocationImpl
import fi.hs.android.location.locationProvider

val locationModule: SnapModule
    get() = snapModule({
        // Resolves the LocationProvider so that it gets created
        get<LocationProvider>()
    }) {
        single<SpnsLocation> { SpnsLocationImpl(get()) }
        // Each get() resolves one constructor argument by type from the same container.
        single<LocationProvider> { locationProvider(get(), get(), get(), get(), get()) }
    }
