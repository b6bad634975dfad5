package fi.hs.android.personal.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.personal.interest.PersonalInterestsHelper

/**
 * A Koin module containing the Interest API services. Depends on:
 * - Network
 * - Safe
 * - Settings
 * - UrlUtils
 * - UserTagsService
 */
val personalModule: SnapModule
    get() = snapModule(
        // Make sure to initialise PersonalInterestsHelper as soon as possible.
        { get<PersonalInterestsHelper>() }
    ) {
        // Single instance; its five constructor arguments are resolved from the modules listed
        // above.
        single { PersonalInterestsHelper(get(), get(), get(), get(), get()) }
    }
