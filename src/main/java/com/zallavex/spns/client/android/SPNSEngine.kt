/*
 * Implements the SPNS client on Android. The constructor validates and stores the configuration,
 * then loads the inbox and location modules when their classes are present. It also queues
 * location monitoring behind a configuration update and hooks one callback manager into both the
 * process and activity lifecycles. Most members read or write SPNSPreferences directly. Ping, tag
 * retrieval and the deferred location start go through the shared SPNSExecutor, so they run one
 * after another.
 */
package com.zallavex.spns.client.android

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The constructor throws SPNSConfigurationException when the configuration fails validation. It
 * throws before anything is stored or registered.
 */
internal class SPNSEngine @Throws(SPNSConfigurationException::class)
constructor(context: Context, configuration: SPNSConfiguration) : SPNS() {

    val context: Context
    private val preferences: SPNSPreferences
    private val taskExecutor: SPNSExecutor
    private var locationManager: SPNSLocationManager? = null
    /**
     * This initializer runs before init, while locationManager is still null, so it yields null;
     * init assigns the property again once the location module is loaded.
     */
    override var geotagProvider: Class<out SPNSGeotagProvider>? = this.locationManager?.getGeotagProvider()

    init {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        this.context = context.applicationContext
        this.preferences = SPNSPreferences.getInstance(this.context)
        val client = SPNSCloudMessagingClient.provideClient(context, preferences)
        // Validation comes before saving, so a rejected configuration never overwrites the stored
        // one.
        client.validateConfiguration(configuration)
        preferences.spnsConfiguration = configuration

        taskExecutor = SPNSExecutor.getInstance()

        // A NoClassDefFoundError means the inbox module is absent, so inboxManager stays null and
        // its lifecycle callback is skipped below.
        try {
            this.inboxManager = SPNSInboxManagerEngine.getInstance(context)
        } catch (error: NoClassDefFoundError) {
            // The inbox module is optional
        }

        try {
            this.locationManager = SPNSLocationManager.getInstance(context)
        } catch (error: NoClassDefFoundError) {
            // The location module is optional
        }
        this.geotagProvider = this.locationManager?.getGeotagProvider()

        SPNSLog.initialize(preferences.isDebugEnabled)

        // Starts location monitoring on the executor only after a configuration task finishes,
        // whether it succeeds or fails. It also requires automatic updates to be enabled at that
        // moment.
        taskExecutor.executeTaskConditionallyAfterConfigUpdate(context, preferences, {
            startLocationMonitoring()
        }, { preferences.automaticLocationUpdatesEnabled }, null)

        val callbackManager = SPNSLifecycleCallbackManager.getInstance()

        callbackManager.addSPNSLifecycleCallback(SPNSPingLifeCycleCallback())
        callbackManager.addSPNSLifecycleCallback(SPNSDeliveryStatisticsLifeCycleCallback())

        if (inboxManager != null) {
            callbackManager.addSPNSLifecycleCallback(SPNSInboxLifecycleCallback())
        }

        if (locationManager != null) {
            callbackManager.addSPNSLifecycleCallback(SPNSLocationLifeCycleCallback(locationManager!!))
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(callbackManager)

        val application = context.applicationContext as Application
        // Unregistering first stops the shared manager from being registered twice when the engine
        // is constructed again.
        application.unregisterActivityLifecycleCallbacks(callbackManager)
        application.registerActivityLifecycleCallbacks(callbackManager)
    }

    /**
     * The current version code
     */
    override val versionCode: Int
        get() = 68

    /**
     * The current version name
     */
    override val versionName: String
        get() = "3.3.2"


    override fun editRegistration(): SPNSRegistrationEditor {
        return SPNSRegistrationEditorImplementation(context, preferences)
    }


    override fun ping() {
        ping(null)
    }

    /**
     * Refreshes configuration, then runs the synchronization-or-ping task. An SPNSException gives
     * the listener success with a null result, while other exceptions reach it as a failure.
     */
    override fun ping(listener: SPNSTaskListener?) {
        taskExecutor.executeTaskConditionallyAfterConfigUpdate(context, preferences, {
            var result: String? = null
            try {
                val pingTask = SPNSSynchronizationOrPingTask(context, preferences)
                result = pingTask.call()
            } catch (e: SPNSException) {
                // A failed ping yields no result
            }
            result
        }, { true }, listener)
    }


    override fun isPushEnabled(): Boolean {
        return preferences.isPushEnabled
    }

    override fun isInAppEnabled(): Boolean {
        return preferences.isInAppEnabled
    }

    override val registrationId: String?
        get() = preferences.registrationId

    override val deviceSecret: String?
        get() = preferences.deviceSecret

    override var notificationBuilder: Class<out PushNotificationBuilder>?
        get() = preferences.pushNotificationBuilder
        set(pushNotificationBuilderClass) {
            preferences.pushNotificationBuilder = pushNotificationBuilderClass
        }

    override val isLocationEnabled: Boolean
        get() = preferences.isLocationSendingEnabled

    override val isAutomaticBackgroundLocationReportingEnabled: Boolean
        get() = preferences.automaticLocationUpdatesEnabled

    override val tags: Set<String>
        get() = preferences.tags

    /**
     * A configuration error is reported straight to the listener on the calling thread, and then
     * nothing is queued.
     */
    override fun getServerTags(getTagsRetrieverListener: SPNSTagsRetrieverListener?) {
        val apiCall = try {
            SPNSTagsRetrieverApiCall(context, preferences)
        } catch (e: SPNSConfigurationException) {
            if (getTagsRetrieverListener != null) {
                getTagsRetrieverListener.onFailure(e)
            }
            return
        }

        taskExecutor.executeTask(apiCall, getTagsRetrieverListener)
    }

    override fun enableQuietTime(quietTime: SPNSQuietTime?) {
        // A null quietTime is ignored, leaving any stored quiet time unchanged.
        quietTime?.let {
            preferences.setQuietTime(it)
        }
    }

    override fun disableQuietTime() {
        preferences.disableQuietTime()
    }

    override fun sendLocation(location: Location) {
        locationManager?.sendLocationUpdate(context, location) ?: SPNSLog.info("Location sending is not available")
    }

    override fun enableAutomaticBackgroundLocationReporting() {
        // The flag is stored first, so the constructor's conditional start sees it next time.
        preferences.automaticLocationUpdatesEnabled = true
        startLocationMonitoring()
    }

    override fun disableAutomaticBackgroundLocationReporting() {
        preferences.automaticLocationUpdatesEnabled = false
        stopLocationMonitoring()
    }

    fun startLocationMonitoring() {
        locationManager?.startLocationMonitoring(context) ?: SPNSLog.info("Location sending is not available")
    }

    /**
     * Also clears the user's location on the server; it returns null and does nothing without a
     * location module.
     */
    fun stopLocationMonitoring(): Unit? = locationManager?.let {
        it.stopLocationMonitoring(context)
        it.clearUserLocationOnServer(context)
    }

    override fun sendDeliveryStatistics(requestId: Long, deliveryStatisticsEvent: SPNSDeliveryStatisticsEvent) {
        SPNSDeliveryStatisticsManager.sendDeliveryStatistics(context, preferences, requestId, deliveryStatisticsEvent)
    }

    override fun setLocationGeotagPrivacy(spnsGeotagPrivacy: SPNSGeotagPrivacy) {
        locationManager?.setLocationGeotagPrivacy(spnsGeotagPrivacy)
    }


    override fun setLocationPrivacyDecimals(locationPrivacyDecimals: Int) {
        locationManager?.setLocationPrivacyDecimals(locationPrivacyDecimals)
    }

    override fun setLocationAccuracy(locationAccuracy: Int) {
        locationManager?.setLocationAccuracy(locationAccuracy)
    }
}
