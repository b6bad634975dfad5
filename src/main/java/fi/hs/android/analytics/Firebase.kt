/*
 * Builds the Firebase Analytics user properties for the app: a list evaluated once when
 * firebaseUserProperties runs (app version, build type, device, OS level, brand) plus a backend
 * entry re-read from settings on every call. The returned object exposes them as a map through
 * get, and persist writes them one by one to FirebaseAnalytics through setUserPropertySafe.
 */
package fi.hs.android.analytics

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravo.android.orThrowIfDebug
import com.fenravo.android.extensions.appVersionName
import fi.hs.android.common.DeviceType
import fi.hs.android.common.deviceType
import fi.hs.android.common.api.analytics.FirebaseUserProperties
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.settings.Settings
import mu.KotlinLogging
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

internal typealias FirebaseUserPropertiesRaw = List<Pair<String, String>>

fun firebaseUserProperties(scope: Scope): FirebaseUserProperties {

    // Delegated injection, so each dependency is resolved from the scope on first use rather than
    // here.
    val settings: Settings by scope.inject()
    val firebaseAnalytics: FirebaseAnalytics by scope.inject()
    val buildConfigProvider: BuildConfigProvider by scope.inject()

    // Evaluated once, when this function runs, and shared by every later get and persist call.
    val staticProperties = listOf(
        "appVersion" to appVersion(scope.androidContext()),
        "buildType" to buildConfigProvider.buildType.toString(),
        "deviceType" to deviceType(scope.androidContext()),
        "manufacturer" to (Build.MANUFACTURER ?: ""),
        "model" to (Build.MODEL ?: ""),
        "platformVersion" to Build.VERSION.SDK_INT.toString(),
        "brand" to scope.androidContext().getString(R.string.brand_short_identifier)
    )

    return object : FirebaseUserProperties {

        // Rebuilt on each call so backendType follows the current settings, falling back to "not
        // available" when no backend flavor is set.
        fun getProperties(): FirebaseUserPropertiesRaw = listOf(
            "backendType" to (settings.backendFlavor?.key ?: "not available"),
        ) + staticProperties

        override fun persist() {
            getProperties().forEach { (key, value) ->
                key.takeIf { it.length <= 24 }
                    .orThrowIfDebug("Firebase analytics user property key '$key' must be at most 24 characters long") { key.take(24) }
                    .let {
                        firebaseAnalytics.setUserPropertySafe(key, value)
                        logger.debug { "Persist Firebase user property $key set to $value" }
                    }
            }
        }

        override fun get(): Map<String, String> = getProperties().toMap()
    }
}

/**
 * Drops everything from the first '-' on and skips non-numeric parts, so "5.12.3-beta" gives "5",
 * "12", "03" joined as "51203".
 */
private fun appVersion(context: Context): String =
    context.appVersionName.split("-").firstOrNull()?.let { version ->
        // every numeric part after the first is padded to two digits
        version.split(".").mapNotNull { it.toIntOrNull() }
            .mapIndexed { index, value -> if (index == 0) value.toString() else "%02d".format(value) }
            .joinToString("")
    } ?: ""

fun deviceType(context: Context): String =
    when (context.deviceType) {
        DeviceType.PHONE -> "phone"
        DeviceType.TABLET -> "tablet"
    }
