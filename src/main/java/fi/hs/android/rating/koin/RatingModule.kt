/*
 * Registers one shared Rating, built by rating() from the Safe that the same container resolves.
 */
package fi.hs.android.rating.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.Rating
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.rating.rating

val ratingModule: SnapModule = snapModule {
    single<Rating> { rating(get<Safe>()) }
}
