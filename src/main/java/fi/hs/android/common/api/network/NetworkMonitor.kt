package fi.hs.android.common.api.network

import info.ljungqvist.yaol.Observable

/**
 * Follows the device's network connection.
 */
interface NetworkMonitor {
    enum class NetworkType { NONE, METERED, UNMETERED }

    val networkType: NetworkType
    val internetAvailableObservable: Observable<Boolean>
}
