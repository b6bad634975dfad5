/*
 * Publishes device and user attributes to Firebase Analytics as user properties. Construction
 * first sets fixed device values, then subscribes to profile, login, location and consent
 * observables. Each change is stored as a string in a shared map, and the whole map is re-sent.
 * When the sppd consent becomes "1", a coroutine re-sends the map once more after one second.
 */
package fi.hs.android.analytics

import android.annotation.SuppressLint
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravo.android.isNotNull
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.getDefaultUserAgent
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mu.KotlinLogging
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

@SuppressLint("HardwareIds")
class FirebaseUserPropertyUpdater(scope: Scope) {
    /**
     * Each dependency is resolved from the Koin scope on first access; SYNCHRONIZED makes the
     * initializer run at most once, even under concurrent first use.
     */
    val consents by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<Consents>() }
    val safe by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<Safe>() }
    val settings by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { scope.get<Settings>() }
    val firebaseAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope
            .get<FirebaseAnalytics>()
    }
    /**
     * Holds the latest value for each key. Null entries are kept and are re-sent along with the
     * others.
     */
    private val currentPropertyMap = mutableMapOf<String, String?>()
    private val timerScope = CoroutineScope(Dispatchers.IO)
    init {
        scope.androidContext().let {
            // If reading the Android ID throws, the result becomes null and the property is
            // skipped.
            runCatching {
                android.provider.Settings.Secure.getString(it.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
            }.getOrNull()?.let { androidId ->
                firebaseAnalytics.setUserPropertySafe("user_mobID", androidId)
            }
            firebaseAnalytics.setUserPropertySafe("customAppVersionName", it.customAppVersionName)
            firebaseAnalytics.setUserPropertySafe("user_deviceModel", it.getDefaultUserAgent())
            firebaseAnalytics.setUserPropertySafe("marketingConsent", "deprecated")
        }
    }

    /**
     * Initializers run in source order, so these subscriptions start only after the init block has
     * set the device properties. listOfNotNull drops any null Subscription.
     */
    private val subscriptions = listOfNotNull(
        safe.userProfileObservable
            .map { it?.hashedAccountId }
            .userProperty("user_fenravoAccountID"),
        safe.isLoggedInObservable.userProperty("user_isLoggedIn"),
        settings.isLocationEnabledObservable.userProperty("user_locationConsent"),
        consents.spadObservable.userProperty("cookieConsent_spad"),
        consents.spamObservable.userProperty("cookieConsent_spam"),
        consents.spcxObservable.userProperty("cookieConsent_spcx"),
        consents.spmaObservable.userProperty("cookieConsent_spma"),
        consents.sppdObservable.userProperty("cookieConsent_sppd"),

        safe.fenravoAdIdObservable
            .map { if (it != null) it.isNotNull() else null }
            .userProperty("user_saIdExists")
    )


    fun Observable<out Any?>.userProperty(key: String): Subscription? {
        // Booleans become "1" or "0", so true becomes "1". Other values use toString, and null
        // stays null.
        return map {
            when (it) {
                is Boolean -> if (it) "1" else "0"
                else -> it?.toString()
            }
        }.runAndOnChange {
            logger.debug { "FirebaseUserProperty: setting user property $key=$it" }
            currentPropertyMap[key] = it
            logger.debug { "currentMap, updating all properties: $currentPropertyMap" }
            // Every change re-sends all stored keys, not only the one that changed.
            updateAllCurrentValues()

            // Once sppd consent is given, re-send all properties again after a short delay
            if (key == "cookieConsent_sppd" && it == "1") {
                // Each "1" for sppd launches a new timer, and earlier timers keep running.
                startDelayedPropertyTimer()
            }
        }
    }

    fun updateAllCurrentValues() {
        currentPropertyMap.forEach {
            firebaseAnalytics.setUserPropertySafe(it.key, it.value)
        }
    }

    internal fun startDelayedPropertyTimer() {
        logger.debug { "timer started" }
        // Runs on the IO dispatcher, so the resend happens off the caller's thread.
        timerScope.launch {
            delay(1000)
            updateAllCurrentValues()
        }
    }
}
