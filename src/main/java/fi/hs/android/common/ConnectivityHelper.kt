package fi.hs.android.common

import android.net.ConnectivityManager
import android.net.NetworkInfo

@Suppress("DEPRECATION")
val ConnectivityManager.isConnected: Boolean
    get() = internalIsConnected(this, NetworkInfo::isConnected)

/**
 * Any NetworkInfo predicate gets the same handling: false when there is no active network.
 */
@Suppress("DEPRECATION")
fun internalIsConnected(connectivityManager: ConnectivityManager, check: (NetworkInfo) -> Boolean): Boolean {
    return connectivityManager.activeNetworkInfo?.run(check)
            ?: false // If there is no active network info, the user is not connected, therefore return false
}
