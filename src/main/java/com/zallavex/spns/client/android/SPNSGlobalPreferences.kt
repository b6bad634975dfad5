package com.zallavex.spns.client.android

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import java.io.IOException

/**
 * Class to store SPNS SDK settings.
 */
abstract class SPNSGlobalPreferences(context: Context) : SPNSBasePreferences(context, SHARED_PREFERENCES_NAME) {

    /**
     * Runs from the base constructor, so overrides of migratePreferences, migrateTask and
     * migrationClassLoader execute before any subclass fields or init blocks are set up.
     */
    init {
        migrate(context)
    }

    /**
     * Class loader for the bundle read from the old preferences file. It is read during
     * construction, so an override must not depend on subclass state.
     */
    open val migrationClassLoader: ClassLoader
        get() = ClassLoader.getSystemClassLoader()

    /**
     * Reading throws SPNSConfigurationException when the app secret is missing or empty, because
     * it goes through spnsSecret.
     */
    var spnsConfiguration: SPNSConfiguration
        @Throws(SPNSConfigurationException::class)
        get() {
            val config = SPNSConfiguration()
            config.fcmSender = fcmSender
            config.spnsSecret = spnsSecret
            config.isDebug = isDebugEnabled
            return config
        }
        set(config) {
            val fcmSender = config.fcmSender
            val spnsSecret = config.spnsSecret
            // Read before overwriting so that a change of secret can be detected below.
            val oldSecret = getString(CONFIG_KEY_SPNS_APP_SECRET, null)
            putString(CONFIG_KEY_FCM_SENDER_ID, fcmSender)
            putString(CONFIG_KEY_SPNS_APP_SECRET, spnsSecret)
            putBoolean(CONFIG_KEY_DEBUG, config.isDebug)
            // A different app secret invalidates the stored device secret. Writing the same secret
            // again, or null over null, keeps it.
            if (spnsSecret != oldSecret) {
                remove(KEY_DEVICE_SECRET)
            }
            apply()
        }


    val isDebugEnabled: Boolean
        get() = getBoolean(CONFIG_KEY_DEBUG, false)

    val fcmSender: String?
        get() = getString(CONFIG_KEY_FCM_SENDER_ID, null)

    /**
     * Throws instead of returning null or an empty string. A whitespace-only value still passes.
     */
    val spnsSecret: String
        @Throws(SPNSConfigurationException::class)
        get() = getNonNullStringPreference(CONFIG_KEY_SPNS_APP_SECRET, "SPNS application secret")

    /**
     * Defaults to true when never set.
     */
    var isPushEnabled: Boolean
        get() = getBoolean(KEY_ENABLED, true)
        set(enable) {
            putBoolean(KEY_ENABLED, enable)
            apply()
        }

    /**
     * Defaults to true when never set.
     */
    var isInAppEnabled: Boolean
        get() = getBoolean(KEY_IN_APP_ENABLED, true)
        set(enable) {
            putBoolean(KEY_IN_APP_ENABLED, enable)
            apply()
        }

    var registrationId: String?
        get() = getString(KEY_REGISTRATION_ID, null)
        set(registrationId) {
            putString(KEY_REGISTRATION_ID, registrationId)
            apply()
        }

    var deviceSecret: String?
        get() = getString(KEY_DEVICE_SECRET, null)
        set(deviceSecret) {
            putString(KEY_DEVICE_SECRET, deviceSecret)
            apply()
        }

    /**
     * Falls back to a new empty list when nothing is stored or the stored value is not an
     * SPNSHTTPHeaderCacheList. Changes to the result persist only through setConnectionCacheList.
     */
    private val spnsHTTPHeaderCacheList: SPNSHTTPHeaderCacheList
        get() {
            val list = getSerializable(KEY_CONNECTION_CACHE_LIST, SPNSHTTPHeaderCacheList())
            val connectionCache = list as? SPNSHTTPHeaderCacheList
            return connectionCache ?: SPNSHTTPHeaderCacheList()
        }

    /**
     * A serialization failure is logged and swallowed, and apply is skipped.
     */
    private fun setConnectionCacheList(connectionCacheList: SPNSHTTPHeaderCacheList) {
        try {
            putSerializable(KEY_CONNECTION_CACHE_LIST, connectionCacheList)
            apply()
        } catch (e: IOException) {
            logError("Could not update the connection cache list")
        }

    }

    /**
     * An entry equal to the new one is removed first, so the new entry replaces it and moves to
     * the end of the list.
     */
    fun setSPNSHTTPHeaderCache(spnsHttpHeaderCache: SPNSHTTPHeaderCache) {
        val list = spnsHTTPHeaderCacheList
        val index = list.indexOf(spnsHttpHeaderCache)
        if (index != -1) {
            list.removeAt(index)
        }
        list.add(spnsHttpHeaderCache)
        setConnectionCacheList(list)
    }

    /**
     * Matches on url alone and returns the first match. A null url matches an entry whose url is
     * null.
     */
    fun getSPNSHTTPHeaderCache(url: String?): SPNSHTTPHeaderCache? {
        if (spnsHTTPHeaderCacheList.isEmpty()) {
            return null
        }

        val connectionCache = SPNSHTTPHeaderCache()
        connectionCache.url = url

        for (cachedConnectionCache in spnsHTTPHeaderCacheList) {
            if (cachedConnectionCache?.url == url) {
                return cachedConnectionCache
            }
        }

        return null
    }

    /**
     * The flag is the presence of the key, so setDirtyData(false) removes it instead of storing
     * false.
     */
    fun hasDirtyData(): Boolean {
        return isSet(KEY_DIRTY_DATA)
    }

    fun setDirtyData(status: Boolean) {
        if (status) {
            putBoolean(KEY_DIRTY_DATA, true)
        } else {
            remove(KEY_DIRTY_DATA)
        }

        apply()
    }

    var customConfigurationServer: String?
        get() = getString(KEY_CUSTOM_CONFIGURATION_SERVER, null)
        set(server) {
            val previousServer = customConfigurationServer
            // Clearing the server, with null or "", or changing it resets isEncryptionEnabled to
            // undecided. Setting the same value keeps it.
            if (server == null || server.length == 0 || server != previousServer) {
                isEncryptionEnabled = null
            }
            // An empty string is treated like null and removes the key.
            if (server == null || server.length == 0) {
                remove(KEY_CUSTOM_CONFIGURATION_SERVER)
            } else {
                putString(KEY_CUSTOM_CONFIGURATION_SERVER, server)
            }
            apply()
        }

    var customServer: String?
        get() = getString(KEY_CUSTOM_SERVER, null)
        set(server) {
            val previousServer = customServer
            // Clearing or changing the custom server drops the device secret.
            if (server == null || server.length == 0 || server != previousServer) {
                deviceSecret = null
            }
            if (server == null || server.length == 0) {
                remove(KEY_CUSTOM_SERVER)
            } else {
                putString(KEY_CUSTOM_SERVER, server)
            }
            apply()
        }

    var customPingServer: String?
        get() = getString(KEY_CUSTOM_PING_SERVER, null)
        set(customPingServer) {
            val previousPingServer = this.customPingServer
            // Same rule as customServer. TextUtils.isEmpty covers both null and "".
            if (TextUtils.isEmpty(customPingServer) || customPingServer != previousPingServer) {
                deviceSecret = null
            }
            if (customPingServer == null || customPingServer.length == 0) {
                remove(KEY_CUSTOM_PING_SERVER)
            } else {
                putString(KEY_CUSTOM_PING_SERVER, customPingServer)
            }
            apply()
        }

    /**
     * Defaults to true when never set.
     */
    var isDeliveryStatisticsSendingEnabled: Boolean
        get() = getBoolean(KEY_DELIVERY_STATISTICS_SENDING_ENABLED, true)
        set(isEnabled) {
            putBoolean(KEY_DELIVERY_STATISTICS_SENDING_ENABLED, isEnabled)
            apply()
        }

    /**
     * Defaults to false, unlike the other flags.
     */
    var automaticLocationUpdatesEnabled: Boolean
        get() = getBoolean(KEY_LOCATION_UPDATES_ENABLED, false)
        set(isEnabled) {
            putBoolean(KEY_LOCATION_UPDATES_ENABLED, isEnabled)
            apply()
        }

    /**
     * Defaults to true when never set.
     */
    var isLocationSendingEnabled: Boolean
        get() = getBoolean(KEY_LOCATION_SENDING_ENABLED, true)
        set(isEnabled) {
            putBoolean(KEY_LOCATION_SENDING_ENABLED, isEnabled)
            apply()
        }

    /**
     * Tri-state: null means the key is absent, that is, never decided, which is distinct from
     * false.
     */
    var isEncryptionEnabled: Boolean?
        get() = if (isSet(KEY_ENCRYPTION_ENABLED)) {
            getBoolean(KEY_ENCRYPTION_ENABLED, false)
        } else null
        set(newState) {
            // A null value removes the key instead of storing anything, so the getter returns null
            // again.
            newState?.let { putBoolean(KEY_ENCRYPTION_ENABLED, it) }

            if (newState == null) {
                remove(KEY_ENCRYPTION_ENABLED)
            }
            apply()
        }

    var encryptionRemotePublicKey: String?
        get() = getString(KEY_ENCRYPTION_REMOTE_PUBLIC_KEY, null)
        set(newKey) {
            putString(KEY_ENCRYPTION_REMOTE_PUBLIC_KEY, newKey)
            apply()
        }

    /**
     * Yields 0 when nothing is stored or the value is neither a Long nor an Int.
     */
    var appVersion: Long
        get() {
            return try {
                // SharedPreferences.getLong throws ClassCastException when the value was stored as
                // an Int.
                getLong(KEY_APP_VERSION, 0)
            } catch (e: ClassCastException) {
                // because the version code may be also saved as an integer value, not a long value
                // (previously)
                try {
                    getInt(KEY_APP_VERSION, 0).toLong()
                } catch (e1: ClassCastException) {
                    0
                }
            }

        }
        set(currentVersion) {
            putLong(KEY_APP_VERSION, currentVersion)
            apply()
        }

    /**
     * Retrieves a list of items pending delivery status sending to the SPNS server.
     * In case of any error, an empty list is returned.
     * @return a list of items pending delivery status sending
     */
    @Synchronized
    open fun getPendingDeliveryStatuses(): MutableList<SPNSDeliveryStatisticsStatus> {
        val list = getSerializable(KEY_PENDING_DELIVERY_STATUSES, ArrayList<SPNSDeliveryStatisticsStatus>())
        val pendingDeliveryStatuses = list as? ArrayList<SPNSDeliveryStatisticsStatus>

        //If retrieving the data fails, just return an empty list.
        return pendingDeliveryStatuses ?: ArrayList()
    }

    /**
     * Get, set, update and remove share this instance's lock, so their read-modify-write sequences
     * do not interleave. The nested calls re-enter the same lock.
     */
    @Synchronized
    open fun setPendingDeliveryStatuses(pendingDeliveryStatuses: List<SPNSDeliveryStatisticsStatus>?) {
        // An empty or null list deletes the key, and the getter then returns a new empty list.
        if (pendingDeliveryStatuses == null || pendingDeliveryStatuses.isEmpty()) {
            remove(KEY_PENDING_DELIVERY_STATUSES)
        } else {
            // A serialization failure is logged, and apply still runs for any earlier edits.
            try {
                //Note: ArrayList is mandatory
                putSerializable(KEY_PENDING_DELIVERY_STATUSES, ArrayList(pendingDeliveryStatuses))
            } catch (e: IOException) {
                logError("Could not set the pending delivery statuses.")
            }

        }

        apply()
    }

    @Synchronized
    open fun updatePendingDeliveryStatuses(pendingDeliveryStatuses: List<SPNSDeliveryStatisticsStatus>) {
        // Only statuses already stored, matched by equals, are replaced in place. Statuses not
        // already present are not added.
        val originalPendingDeliveryStatuses = getPendingDeliveryStatuses()

        for (pendingDeliveryStatus in pendingDeliveryStatuses) {
            val position = originalPendingDeliveryStatuses.indexOf(pendingDeliveryStatus)
            if (position != -1) {
                originalPendingDeliveryStatuses[position] = pendingDeliveryStatus
            }
        }

        setPendingDeliveryStatuses(originalPendingDeliveryStatuses)
    }

    /**
     * Removes every stored entry equal to any given one, duplicates included. If none remain, the
     * key is deleted.
     */
    @Synchronized
    open fun removePendingDeliveryStatuses(pendingDeliveryStatuses: List<SPNSDeliveryStatisticsStatus>) {
        val originalPendingDeliveryStatuses = getPendingDeliveryStatuses()

        val originalPendingDeliveryStatusesIterator = originalPendingDeliveryStatuses.iterator()
        while (originalPendingDeliveryStatusesIterator.hasNext()) {
            val originalPendingDeliveryStatus = originalPendingDeliveryStatusesIterator.next()
            if (pendingDeliveryStatuses.contains(originalPendingDeliveryStatus)) {
                originalPendingDeliveryStatusesIterator.remove()
            }
        }

        setPendingDeliveryStatuses(originalPendingDeliveryStatuses)
    }

    /**
     * Gets a non-null and non-empty String preference. If the value is empty or null, an SPNSConfigurationException
     * is thrown.
     * @param preference the preference key string
     * @param preferenceName preference name, used in the exception message
     * @return the preference value for the given key, if it exists
     * @throws SPNSConfigurationException if the value is either null or empty String
     */
    @Throws(SPNSConfigurationException::class)
    private fun getNonNullStringPreference(preference: String, preferenceName: String): String {
        val value = getString(preference, null)
        if (value == null || value.length == 0) {
            throw SPNSConfigurationException("The $preferenceName is not configured properly")
        }
        return value
    }

    @Synchronized
    private fun migratePreferencesFromParcel(context: Context) {
        val loggingEnabled = isDebugEnabled

        // A missing old file raises an IOException and simply means there is nothing to migrate.
        try {
            context.openFileInput(OLD_FILE_NAME).use { inputStream ->
                val buf = SPNSIOUtil.getBytesFromStream(inputStream)

                parseAndProcessParcelData(context, buf, loggingEnabled)
            }
        } catch (e: IOException) {
            // no old preferences file or it could not be read
        }

    }

    private fun parseAndProcessParcelData(context: Context, buf: ByteArray, loggingEnabled: Boolean) {
        // Pooled Parcel. The finally block recycles it on both success and failure.
        val parcel = Parcel.obtain()
        try {
            val bundle = Bundle(migrationClassLoader)
            parcel.unmarshall(buf, 0, buf.size)
            // unmarshall leaves the position at the end, so it must be rewound before
            // readFromParcel.
            parcel.setDataPosition(0)
            bundle.readFromParcel(parcel)

            val keys = bundle.keySet()
            for (key in keys) {
                if (key == null) {
                    continue
                }
                // boolean flags are copied directly, anything else is left to subclasses
                if (key == KEY_QUIET_ENABLED || key == KEY_DIRTY_DATA) {
                    putBoolean(key, bundle.getBoolean(key))
                } else {
                    migratePreferences(key, bundle)
                }
            }

            // The old file is deleted only after the values are applied. If parsing throws, the
            // file stays and migration is retried on the next construction.
            apply()
            context.deleteFile(OLD_FILE_NAME)
        } catch (e: RuntimeException) {
            // the old preferences could not be parsed; ignore them
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Implement this method for any preference migration the client wants to perform
     * @param key preference key
     * @param bundle bundle containing all the preferences
     */
    open fun migratePreferences(key: String, bundle: Bundle) {

    }

    /**
     * Implement this method for any migration tasks that the client wants to perform
     */
    open fun migrateTask() {

    }

    /**
     * Only keys that are present are removed, with a single apply at the end.
     */
    @Synchronized
    fun migratePreferencesRemoveKeys(keysToRemove: Array<String>) {
        for (key in keysToRemove) {
            if (isSet(key)) {
                remove(key)
            }
        }

        apply()
    }

    @Synchronized
    private fun migratePreferencesRemoveInvalidRegistrationId() {
        val keysToRemove = arrayOf(KEY_REGISTRATION_ID)
        val registrationId = registrationId
        // Removes the stored id only when it is one of the known invalid values.
        if (registrationId != null && registrationId.length != 0 && SPNSConstants.INVALID_REGISTRATION_IDS.contains(registrationId)) {
            migratePreferencesRemoveKeys(keysToRemove)
        }
    }

    @Synchronized
    private fun migratePreferencesRemoveBuilderParameters() {
        val keysToRemove = arrayOf(KEY_VIBRATE, KEY_SOUND, KEY_LIGHTS)
        migratePreferencesRemoveKeys(keysToRemove)
    }

    @Synchronized
    private fun migratePreferencesRemoveRegisteredSenderIds() {
        val keysToRemove = arrayOf(KEY_SENDER_IDS)
        migratePreferencesRemoveKeys(keysToRemove)
    }

    @Synchronized
    private fun migratePreferencesRenameSenderId() {
        // Copies a non-empty legacy sender over any existing fcmSender value and then drops the
        // legacy key. An empty legacy value is left in place.
        val gcmSender = getString(CONFIG_KEY_GCM_SENDER_ID_LEGACY, null)
        if (gcmSender != null && gcmSender.length != 0) {
            // change the key from 'gcmSender' to 'fcmSender'
            putString(CONFIG_KEY_FCM_SENDER_ID, gcmSender)
            remove(CONFIG_KEY_GCM_SENDER_ID_LEGACY)
            apply()
        }
    }

    /**
     * Steps run in this order, with migrateTask last so subclasses see the cleaned-up state. An
     * exception stops the remaining steps silently.
     */
    private fun migrate(context: Context) {
        try {
            migratePreferencesFromParcel(context)
            migratePreferencesRemoveBuilderParameters()
            migratePreferencesRemoveRegisteredSenderIds()
            migratePreferencesRemoveInvalidRegistrationId()
            migratePreferencesRenameSenderId()

            //To be called at the very end
            migrateTask()
        } catch (exception: Exception) {
            // migration failures are ignored
        }

    }

    companion object {

        /**
         * Shared preferences name.
         */
        private const val SHARED_PREFERENCES_NAME = "SPNS client SDK for Android"

        /**
         * Old shared preferencefile name.
         */
        private const val OLD_FILE_NAME = "push.prefs"

        /**
         * SPNS configuration key: debugging enabled.
         */
        private const val CONFIG_KEY_DEBUG = "debug"

        /**
         * SPNS configuration key: legacy GCM sender ID.
         */
        private const val CONFIG_KEY_GCM_SENDER_ID_LEGACY = "gcmSender"

        /**
         * SPNS configuration key: FCM sender ID.
         */
        private const val CONFIG_KEY_FCM_SENDER_ID = "fcmSender"

        /**
         * SPNS configuration key: SPNS application secret.
         */
        private const val CONFIG_KEY_SPNS_APP_SECRET = "spnsSecret"

        /**
         * Key for storing the SPNS server secret assigned for the device.
         */
        private const val KEY_DEVICE_SECRET = "deviceSecret"

        /**
         * Key for storing the registration token.
         */
        private const val KEY_REGISTRATION_ID = "registrationId"

        /**
         * Key name for the obsolete notification sound setting.
         */
        private const val KEY_SOUND = "sound"

        /**
         * Key name for Vibrating Notification.
         */
        private const val KEY_VIBRATE = "vibrate"

        /**
         * Key name for the obsolete notification lights setting.
         */
        private const val KEY_LIGHTS = "lights"

        /**
         * Key name for the array of sender IDs.
         */
        private const val KEY_SENDER_IDS = "senderIds"

        /**
         * Key name for the list of cached connections.
         */
        private const val KEY_CONNECTION_CACHE_LIST = "connectionCacheList"

        /**
         * Key name for the dirty data flag.
         */
        private const val KEY_DIRTY_DATA = "dirty_data"

        /**
         * Key name for the push enabled setting.
         */
        private const val KEY_ENABLED = "enabled"

        /**
         * Copied as a boolean when migrating from the old preferences file.
         */
        private const val KEY_QUIET_ENABLED = "quietTimeEnabled"

        /**
         * Key name for In-app notification display setting
         */
        private const val KEY_IN_APP_ENABLED = "inAppEnabled"

        /**
         * A key for storing custom SPNS configuration server URL.
         */
        private const val KEY_CUSTOM_CONFIGURATION_SERVER = "customConfigurationServer"

        /**
         * A key for storing custom SPNS server URL.
         */
        private const val KEY_CUSTOM_SERVER = "customServer"

        /**
         * A key for storing custom SPNS ping server URL.
         */
        private const val KEY_CUSTOM_PING_SERVER = "customPingServer"

        /**
         * A key for storing a flag for SPNS delivery statistics sending enable/disable.
         */
        private const val KEY_DELIVERY_STATISTICS_SENDING_ENABLED = "deliveryStatisticsSendingEnabled"

        /**
         * A key for storing a flag for Automatic Location Update enable/disable.
         */
        private const val KEY_LOCATION_UPDATES_ENABLED = "locationEnabled"

        /**
         * A key for storing a flag for sending device location to SPNS server enable/disable.
         */
        private const val KEY_LOCATION_SENDING_ENABLED = "locationSendingEnabled"

        /**
         * A key for storing a flag for encryption enable/disable.
         */
        private const val KEY_ENCRYPTION_ENABLED = "encryptionEnabled"

        /**
         * A key for storing the remote public key for the encryption.
         */
        private const val KEY_ENCRYPTION_REMOTE_PUBLIC_KEY = "encryptionRemotePublicKey"

        /**
         * A key for storing the device application version
         */
        private const val KEY_APP_VERSION = "appVersion"

        /**
         * A key for storing the pending delivery statuses for devices that have no connectivity to SPNS servers.
         */
        private const val KEY_PENDING_DELIVERY_STATUSES = "pendingDeliveryStatuses"
    }
}
