package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.common.UserAgentInterceptor
import fi.hs.android.common.network.NetworkClient
import java.io.File

/**
 * The network client of the digital editions: a [NetworkClient] with a cache of its own, bound in
 * Koin under its own type so that the edition database gets it and everything else the shared one.
 */
class EditionNetworkClient(
    safeManager: SafeManager,
    userAgentInterceptor: UserAgentInterceptor,
    cacheDir: File,
    cacheSizeInBytes: Int
) : NetworkClient(safeManager, userAgentInterceptor, cacheDir, cacheSizeInBytes)
