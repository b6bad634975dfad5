package com.zallavex.spns.client.android

import android.content.Context
import android.location.Location

/**
 * Entry point of the SDK: registration with the push service, its tags and settings. Get the
 * instance with [getInstance].
 */
abstract class SPNS {

    abstract var geotagProvider: Class<out SPNSGeotagProvider>?

    /**
     * Null when the inbox module is not available.
     */
    var inboxManager: SPNSInboxManager? = null
        protected set

    abstract val versionCode: Int
    abstract val versionName: String

    /**
     * @return an editor whose commit stores the changes and synchronizes them with the service
     */
    abstract fun editRegistration(): SPNSRegistrationEditor

    abstract fun ping()
    abstract fun ping(listener: SPNSTaskListener?)

    abstract fun isPushEnabled(): Boolean
    abstract fun isInAppEnabled(): Boolean

    abstract val registrationId: String?
    abstract val deviceSecret: String?

    /**
     * The class that builds the notifications of received messages.
     */
    abstract var notificationBuilder: Class<out PushNotificationBuilder>?

    abstract val isLocationEnabled: Boolean
    abstract val isAutomaticBackgroundLocationReportingEnabled: Boolean

    /**
     * The tags stored on the device.
     */
    abstract val tags: Set<String>

    /**
     * Reads the tags the service has for this device.
     */
    abstract fun getServerTags(getTagsRetrieverListener: SPNSTagsRetrieverListener?)

    abstract fun enableQuietTime(quietTime: SPNSQuietTime?)
    abstract fun disableQuietTime()

    abstract fun sendLocation(location: Location)
    abstract fun enableAutomaticBackgroundLocationReporting()
    abstract fun disableAutomaticBackgroundLocationReporting()
    abstract fun sendDeliveryStatistics(requestId: Long, deliveryStatisticsEvent: SPNSDeliveryStatisticsEvent)
    abstract fun setLocationGeotagPrivacy(spnsGeotagPrivacy: SPNSGeotagPrivacy)
    abstract fun setLocationPrivacyDecimals(locationPrivacyDecimals: Int)
    abstract fun setLocationAccuracy(locationAccuracy: Int)

    companion object {
        private var instance: SPNS? = null

        /**
         * Returns the instance, built from the configuration stored by an earlier
         * [getInstance] with a configuration.
         */
        @JvmStatic
        @Synchronized
        @Throws(SPNSConfigurationException::class)
        fun getInstance(context: Context): SPNS =
            instance ?: SPNSEngine(context, SPNSPreferences.getInstance(context).spnsConfiguration).also { instance = it }

        /**
         * Returns the instance for this configuration; a configuration that differs from the
         * stored one builds a new instance.
         */
        @JvmStatic
        @Synchronized
        @Throws(SPNSConfigurationException::class)
        fun getInstance(context: Context, configuration: SPNSConfiguration): SPNS {
            val current = instance
            val stored = try {
                SPNSPreferences.getInstance(context).spnsConfiguration
            } catch (e: SPNSConfigurationException) {
                null
            }
            return if (current != null && stored == configuration) {
                current
            } else {
                SPNSEngine(context, configuration).also { instance = it }
            }
        }
    }
}
