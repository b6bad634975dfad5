/*
 * Resolves UserTagsService from Koin and discards it, so it is obtained early.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.UserTagsService

import org.koin.core.Koin

internal object UserTagsServiceWarmup : (Koin) -> Unit {
    override fun invoke(koin: Koin) {
        koin.get<UserTagsService>()
    }
}
