/*
 * Tracks whether the device has internet and whether that connection is metered, and exposes the
 * state as an observable NetworkType. networkMonitor seeds the state from the
 * ConnectivityManager's current status and then registers a callback whose events overwrite
 * networkType. internetAvailableObservable is derived from networkType and is true for any value
 * other than NONE. The nullable NetworkCapabilities.networkType extension turns capabilities into
 * NONE, METERED or UNMETERED.
 */
package fi.hs.android.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
import android.net.NetworkRequest
import android.os.Build
import com.fenravo.android.extensions.connectivityManager
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.isConnected
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.map
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.runAndOnChange
import mu.KLogger
import mu.KotlinLogging

private val logger: KLogger = KotlinLogging.logger {}

fun networkMonitor(context: Context): NetworkMonitor {
    val result = object : NetworkMonitor {
        val networkTypeObservable: MutableObservable<NetworkMonitor.NetworkType> =
            mutableObservable(NetworkMonitor.NetworkType.NONE)
        // Delegated to networkTypeObservable, so each assignment, from the seed or from the
        // callback, updates the source that internetAvailableObservable and the logging
        // subscription follow.
        override var networkType: NetworkMonitor.NetworkType by networkTypeObservable
        override val internetAvailableObservable: Observable<Boolean> =
            networkTypeObservable.map { it != NetworkMonitor.NetworkType.NONE }

        val internetAvailable by internetAvailableObservable

        private
        // Kept as a property so the subscription stays referenced for as long as the monitor is.
        val loggingSubscription = networkTypeObservable.runAndOnChange { logger.debug { "network state changed to $it" } }
    }

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        val connectivityManager = context.connectivityManager
        override fun onAvailable(network: Network) {
            // getNetworkCapabilities can return null, and networkType maps null to NONE.
            setNetworkType(connectivityManager.getNetworkCapabilities(network))
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            setNetworkType(networkCapabilities)
        }

        override fun onLost(network: Network) {
            // Sets NONE directly without looking at capabilities.
            result.networkType = NetworkMonitor.NetworkType.NONE
        }

        fun setNetworkType(networkCapabilities: NetworkCapabilities?) {
            result.networkType = networkCapabilities.networkType
        }
    }

    val connectivityManager = context.connectivityManager
    // Our default value should reflect the current state instead of waiting for the first callback
    result.networkType = when {
        // Checked in this order, so a connected, metered active network gives METERED and a
        // connected, unmetered one gives UNMETERED.
        !connectivityManager.isConnected -> NetworkMonitor.NetworkType.NONE
        connectivityManager.isActiveNetworkMetered -> NetworkMonitor.NetworkType.METERED
        else -> NetworkMonitor.NetworkType.UNMETERED
    }
    // registerDefaultNetworkCallback exists only from API 24. Older versions instead listen to
    // networks that match a request for the INTERNET capability.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    } else {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
    }
    return result
}

/**
 * Null capabilities, or capabilities without usable internet, give NONE. Otherwise NOT_METERED
 * decides the type: INTERNET plus NOT_METERED gives UNMETERED, and INTERNET alone gives METERED.
 */
val NetworkCapabilities?.networkType
    get() = when {
        this == null -> NetworkMonitor.NetworkType.NONE
        hasInternet() ->
            if (hasCapability(NET_CAPABILITY_NOT_METERED)) {
                NetworkMonitor.NetworkType.UNMETERED
            } else {
                NetworkMonitor.NetworkType.METERED
            }
        else -> NetworkMonitor.NetworkType.NONE
    }

/**
 * NOT_SUSPENDED exists only from API 28. Before that, the INTERNET capability alone counts as
 * having internet.
 */
fun NetworkCapabilities.hasInternet(): Boolean =
    hasCapability(NET_CAPABILITY_INTERNET) &&
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || hasCapability(NET_CAPABILITY_NOT_SUSPENDED))
