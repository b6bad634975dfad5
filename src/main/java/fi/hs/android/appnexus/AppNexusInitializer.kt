/*
 * Initializes the Xandr/AppNexus ad SDK and keeps its advertising-id setting in step with user
 * consent. Constructing AppNexusInitializer starts SDK initialization. Only a successful init
 * callback runs performOneShotInitialization, which applies fixed SDK settings, removes stored
 * consent keys and subscribes to the advertising id joined with two consent observables. A private
 * ClogListener maps SDK log levels onto KotlinLogging levels.
 */
package fi.hs.android.appnexus

import android.content.Context
import android.preference.PreferenceManager
import com.appnexus.opensdk.SDKSettings
import com.appnexus.opensdk.XandrAd
import com.appnexus.opensdk.utils.ClogListener
import com.fenravo.android.pass
import com.fenravo.android.time.Duration
import fi.hs.android.common.AdvertisingId
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.settings.Settings
import info.ljungqvist.yaol.Subscription
import mu.KLogger
import mu.KotlinLogging

private val clogListener: ClogListener by lazy {

    class AppNexusClogListener : ClogListener() {
        private val logger = KotlinLogging.logger("AppNexusClogListener")

        /**
         * Picks the KLogger method whose level matches the SDK level, so V goes to trace and E
         * goes to error.
         */
        fun KLogger.log(logLevel: LOG_LEVEL): (Throwable?, () -> Any?) -> Unit = when(logLevel) {
            LOG_LEVEL.V -> this::trace
            LOG_LEVEL.D -> this::debug
            LOG_LEVEL.I -> this::info
            LOG_LEVEL.W -> this::warn
            LOG_LEVEL.E -> this::error
        }

        override fun onReceiveMessage(logLevel: LOG_LEVEL, tag: String, message: String) =
                onReceiveMessage(logLevel, tag, message, null)

        override fun onReceiveMessage(logLevel: LOG_LEVEL, tag: String, message: String, throwable: Throwable?) {
            logger.log(logLevel)(throwable) { "$tag : $message" }
        }

        override fun getLogLevel(): LOG_LEVEL {
            return LOG_LEVEL.V
        }
    }

    AppNexusClogListener()
}
private val logger = KotlinLogging.logger { }
class AppNexusInitializer(
        val context: Context,
        val settings: Settings,
        val auctionTimeout: Duration,
        val consents: Consents) {

    val memberId = context.resources.getInteger(R.integer.appnexus_member_id)

    /**
     * Holds the subscription returned by runAndOnChange, so the consent-driven advertising-id
     * updates stay referenced by this instance.
     */
    private var advertisingIdSubscription: Subscription? = null
    private var loggerSubscription: Subscription? = null

    init {
        // The follow-up setup runs only from this callback and only when success is true; a failed
        // init is just logged.
        XandrAd.init(memberId, context, true) { success ->
            if (success) {
                logger.debug { "xandr/appnexus initialized successfully" }
                performOneShotInitialization()
            } else {
                logger.debug { "xandr/appnexus failed to initialize" }
            }
        }
    }

    fun performOneShotInitialization() {
        // Stores the test-mode value only when none is stored yet and launchCount is 0 or 1;
        // takeIf turns an empty resource string into null.
        if (settings.appNexusAppTestMode == null && settings.launchCount < 2) {
            settings.appNexusAppTestMode = context.getString(R.string.appNexusAppTestMode).takeIf { it.isNotEmpty() }
        }
        SDKSettings.setAuctionTimeout(auctionTimeout.toMilliseconds)
        SDKSettings.setLocationEnabled(false)
        // Deletes these consent and GDPR keys from the default shared preferences; apply() writes
        // asynchronously.
        PreferenceManager
            .getDefaultSharedPreferences(context)
            .edit()
            .remove("ANGDPR_ConsentString")
            .remove("ANGDPR_ConsentRequired")
            .remove("ANGDPR_PurposeConsents")
            .remove("IABConsent_SubjectToGDPR")
            .remove("IABConsent_ConsentString")
            .apply()

        // The advertising id is passed to AppNexus only when both the SPAD and the purpose 1
        // consents are given; otherwise its usage is disabled.
        advertisingIdSubscription = AdvertisingId
                .join(
                    consents.spadObservable,
                    consents.purpose1Observable
                ) { id, b, b1 -> Triple(id, b, b1) }
            .map { (id,spad, purpose1) ->
                if (!spad || !purpose1) {
                    // Either consent being false forces Missing whatever the id is, for example
                    // spad true and purpose1 false gives Missing.
                    AdvertisingId.Missing
                } else {
                    id
                }
            }
            .runAndOnChange {  adid ->
                when (adid) {
                    // NotSet leaves the SDK settings untouched until a real id or Missing arrives.
                    AdvertisingId.NotSet -> pass //AdvertisingId has not been received yet
                    is AdvertisingId.Set -> {
                        SDKSettings.disableAAIDUsage(false)
                        SDKSettings.setAAID(adid.id, false)
                    }
                    AdvertisingId.Missing -> {
                        // Missing both disables advertising-id usage and sets the id to null.
                        SDKSettings.disableAAIDUsage(true)
                        SDKSettings.setAAID(null, true)
                    }
                }
            }
    }
}
