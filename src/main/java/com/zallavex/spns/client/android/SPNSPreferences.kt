package com.zallavex.spns.client.android

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.lang.reflect.Modifier
import java.util.Calendar
import java.util.Date

/**
 * The SPNS client preferences, including the migration of values stored by older versions of the library.
 */
class SPNSPreferences private constructor(context: Context) : SPNSGlobalPreferences(context) {

    /**
     * Reads the preference values from the bundle identified by the key and migrates them into the current file scheme.
     */
    override fun migratePreferences(key: String, bundle: Bundle) {
        when (key) {
            // Copied as long values as they are; migrateTask later converts values stored in
            // milliseconds.
            KEY_QUIET_START, KEY_QUIET_END -> {
                val value = bundle.getLong(key)
                putLong(key, value)
            }
            KEY_TAGS -> {
                val value = bundle.getStringArray(key)
                if (value != null) {
                    // Old versions stored the tags as an array; any duplicate names collapse into
                    // one entry of the set.
                    putStringSet(key, HashSet(listOf(*value)))
                }
            }
            KEY_NOTIFICATION_BUILDER -> {
                // Filled in by SPNSMigrationClassLoader while the old bundle is read, which
                // happens before this branch runs. It is null when neither the stored name nor the
                // repackaged name gave a valid builder.
                val migratedPushNotificationBuilderClass = SPNSMigrationParcelable.migratedPushNotificationBuilderClass
                val originalPushNotificationBuilderClassName =
                    SPNSMigrationParcelable.originalPushNotificationBuilderClassName ?: "unknown class"
                if (migratedPushNotificationBuilderClass != null) {
                    if (isDebugEnabled) {
                        val migratedClassName = migratedPushNotificationBuilderClass.name
                        if (migratedClassName != originalPushNotificationBuilderClassName) {
                            String.format("The push notification builder class has been changed from %s to %s.", originalPushNotificationBuilderClassName, migratedClassName)
                        }
                    }
                    // Goes through the setter, so the new file holds the class name rather than
                    // the class.
                    pushNotificationBuilder = migratedPushNotificationBuilderClass
                } else {
                    if (isDebugEnabled) {
                        String.format("Failed to migrate the push notification builder class from the old-style preferences file: %s", originalPushNotificationBuilderClassName)
                    }
                }
            }
        }
    }

    /**
     * Runs the migrations of the stored values.
     */
    override fun migrateTask() {
        migratePreferencesQuietTime()
        migratePreferencesRemoveTooLongTags()
    }

    /**
     * Provides the class loader that can load the arbitrary push notification builder by name.
     */
    override val migrationClassLoader: ClassLoader get() {
        // A new loader on every call.
        return SPNSMigrationClassLoader()
    }

    /**
     * The quiet time if the quiet time feature is enabled, null otherwise.
     */
    val quietTime: SPNSQuietTime?
        get() {
            // A missing start or end reads as minute 0.
            if (getBoolean(KEY_QUIET_ENABLED, false)) {
                val startMins = getInt(KEY_QUIET_START, 0)
                val endMins = getInt(KEY_QUIET_END, 0)
                val startTime = SPNSClockTime(startMins)
                val endTime = SPNSClockTime(endMins)
                return SPNSQuietTime(startTime, endTime)
            }
            return null
        }

    /**
     * Enables the quiet time feature with the given interval.
     *
     * @param quietTime the quiet time to set
     */
    fun setQuietTime(quietTime: SPNSQuietTime) {
        // Both ends are stored as minutes of the day.
        val quietStartMins: Int = quietTime.start.totalMinutes
        val quietEndMins: Int = quietTime.end.totalMinutes
        putInt(KEY_QUIET_START, quietStartMins)
        putInt(KEY_QUIET_END, quietEndMins)
        putBoolean(KEY_QUIET_ENABLED, true)
        apply()
    }

    /**
     * Disables the quiet time feature and removes the stored interval.
     */
    fun disableQuietTime() {
        putBoolean(KEY_QUIET_ENABLED, false)
        remove(KEY_QUIET_START)
        remove(KEY_QUIET_END)
        apply()
    }

    /**
     * Tags are used for segmenting your audience. An empty set is returned if no tags are stored.
     */
    var tags: Set<String>
        get() {
            val tags = getStringSet(KEY_TAGS, null)
            if (tags != null) {
                return HashSet(tags)
            }
            // The caller gets a copy either way, so changing it doesn't change the stored tags.
            return HashSet(0)
        }
        set(tags) {
            putStringSet(KEY_TAGS, tags)
            apply()
        }

    /**
     * The stored advertising ID.
     */
    var advertisingId: String?
        get() {
            return getString(KEY_ADVERTISING_ID, null)
        }
        set(deviceSecret) {
            putString(KEY_ADVERTISING_ID, deviceSecret)
            apply()
        }

    /**
     * The push notification builder class which creates the notification that's displayed on incoming pushes.
     * Defaults to [BasicPushNotificationBuilder] if none is set or the stored one is invalid; setting null stores
     * [NoPushNotificationBuilder].
     */
    var pushNotificationBuilder: Class<out PushNotificationBuilder?>?
        get() {
            val className = getString(KEY_NOTIFICATION_BUILDER, null)
            if (className == null) {
                return BasicPushNotificationBuilder::class.java
            }

            try {
                // The stored value is the fully qualified name written by the setter.
                val builderClass = Class.forName(className)
                val validatedClass = validatePushNotificationBuilder(builderClass)
                if (validatedClass != null) {
                    return validatedClass
                } else {
                    if (SPNSLog.LOG_ENABLED) {
                        String.format("Push notification builder class is invalid: %s", className)
                    }
                }
            } catch (e: ClassNotFoundException) {
                if (SPNSLog.LOG_ENABLED) {
                    String.format("Push notification builder class not found: %s", className)
                }
            }

            // Reached when the class is unknown, not a builder, or abstract.
            return BasicPushNotificationBuilder::class.java
        }
        set(builderClass) {
            val className: String?
            if (builderClass != null) {
                className = builderClass.name
            } else {
                // Null is stored as an explicit class name so that the getter doesn't fall back to
                // the basic builder.
                className = NoPushNotificationBuilder::class.java.name
            }

            putString(KEY_NOTIFICATION_BUILDER, className)
            apply()
        }

    /**
     * The date of the last full registration performed successfully.
     */
    val lastFullSyncDate: Date?
        get() {
            return getDate(KEY_LAST_FULL_SYNC_DATE, null)
        }

    fun setLastFullSyncDate() {
        putCurrentDate(KEY_LAST_FULL_SYNC_DATE)
        apply()
    }

    /**
     * The date of the last receive action performed successfully.
     */
    val lastReceiveDate: Date?
        get() {
            return getDate(KEY_LAST_RECEIVE_DATE, null)
        }

    fun setLastReceiveDate() {
        putCurrentDate(KEY_LAST_RECEIVE_DATE)
        apply()
    }

    /**
     * The date of the last ping performed successfully.
     */
    val lastPingDate: Date?
        get() {
            return getDate(KEY_LAST_PING_DATE, null)
        }

    fun setLastPingDate() {
        putCurrentDate(KEY_LAST_PING_DATE)
        apply()
    }

    /**
     * Get the service type value as it is set in the shared preferences keyed by "serviceType". If no value is found the
     * type is considered Firebase.
     *
     * @return the service type
     */
    val serviceType: String?
        get() {
            // When no value is stored, this is the same class name that setServiceTypeFirebase
            // writes.
            return getString(KEY_SERVICE_TYPE, "com.zallavex.spns.client.android.SPNSGoogleCloudMessagingClient")
        }

    fun setServiceTypeHuawei() {
        putString(KEY_SERVICE_TYPE, "com.zallavex.spns.client.android.SPNSHuaweiCloudMessagingClient")
        apply()
    }

    fun setServiceTypeFirebase() {
        putString(KEY_SERVICE_TYPE, "com.zallavex.spns.client.android.SPNSGoogleCloudMessagingClient")
        apply()
    }

    /**
     * Removes the stored service type, so the default one is used.
     */
    fun resetServiceType() {
        // Afterwards the getter returns the Firebase default.
        remove(KEY_SERVICE_TYPE)
        apply()
    }

    /**
     * Removes the stored tags whose names exceed the tag name length limit.
     */
    @Synchronized
    private fun migratePreferencesRemoveTooLongTags() {
        // The getter always returns a fresh HashSet, so removing through the iterator doesn't
        // touch the stored tags until they are written back below.
        val tags = tags as MutableSet<String>
        var modified = false

        val iterator = tags.iterator()
        while (iterator.hasNext()) {
            val tag = iterator.next()
            try {
                SPNSRegistrationEditorImplementation.validateTag(tag)
            } catch (e: SPNSTagNameTooLongException) {
                if (SPNSLog.LOG_ENABLED) {
                    val limit: Int = e.tagNameLengthLimit
                    String.format("Migrating tag names: tag name exceeds %d characters, removing: %s", limit, tag)
                }

                iterator.remove()
                modified = true
            }
        }

        if (modified) {
            // Written back only when at least one tag was removed, so an unchanged set causes no
            // write.
            this.tags = tags
            setDirtyData(true)
        }
    }

    /**
     * Converts quiet times stored as dates in milliseconds into minutes of the day.
     */
    @Synchronized
    private fun migratePreferencesQuietTime() {
        val debugEnabled = isDebugEnabled
        // Only an enabled quiet time is converted, but the time zone key below is removed in every
        // case.
        if (getBoolean(KEY_QUIET_ENABLED, false)) {
            try {
                // Values above the number of minutes in a day are old-style times in milliseconds.
                var quietStartLong = getLong(KEY_QUIET_START, 0L)
                var quietEndLong = getLong(KEY_QUIET_END, 0L)
                // 24 * 60 is 1440, the number of minutes in a day, so a stored value of 1441 or
                // more can't be a minute of the day and is treated as a time in milliseconds.
                if (quietStartLong > 24 * 60 || quietEndLong > 24 * 60) {
                    // Migrate old times to new.
                    val cal = Calendar.getInstance()
                    // The same calendar is used for both values, so the start is taken from it
                    // before it is set to the end value.
                    cal.timeInMillis = quietStartLong
                    val quietStart = SPNSClockTime(cal)
                    cal.timeInMillis = quietEndLong
                    val quietEnd = SPNSClockTime(cal)

                    val newQuietTime = SPNSQuietTime(quietStart, quietEnd)
                    if (debugEnabled) {
                        String.format("Migrating quiet time: the device won't receive push messages from %s to %s.", quietStart, quietEnd)
                    }

                    // Rewrites both times as minutes through the normal setter, which also keeps
                    // the quiet time enabled.
                    setQuietTime(newQuietTime)
                    apply()
                }
            } catch (ignored: ClassCastException) {
                // The quiet times are not stored as long values; nothing to migrate.
            }
        }

        // The time zone is no longer stored.
        migratePreferencesRemoveKeys(arrayOf(KEY_QUIET_ZONE))
    }

    /**
     * Loads the push notification builder classes named in the old preferences, also under the old package name,
     * and always hands back [SPNSMigrationParcelable] in their place.
     */
    inner class SPNSMigrationClassLoader : ClassLoader(PushNotificationBuilder::class.java.classLoader) {

        public override fun loadClass(className: String, resolve: Boolean): Class<SPNSMigrationParcelable> {
            // Recorded before loading, so the name can be reported even when loading fails.
            SPNSMigrationParcelable.originalPushNotificationBuilderClassName = className

            // Try to load the class as-is
            var builderClass: Class<*>? = null
            try {
                builderClass = super.loadClass(className, resolve)
            } catch (e: ClassNotFoundException) {
                builderClass = null
            }

            // There was an error loading the class. Try to patch the package name.
            if (builderClass == null) {
                // For example, "hu.sanomamedia.spns.android.gcm.Foo" becomes "Foo" in the package
                // of PushNotificationBuilder.
                var packageName = PushNotificationBuilder::class.java.getPackage()?.name + '.'
                if (className.startsWith("hu.sanomamedia.spns.android.gcm.")) {
                    val patchedClassName = className.substring("hu.sanomamedia.spns.android.gcm.".length)
                    packageName += patchedClassName
                    try {
                        builderClass = super.loadClass(packageName, false)
                    } catch (e: ClassNotFoundException) {
                    }
                }
            }

            if (builderClass != null) {
                val validatedClass = validatePushNotificationBuilder(builderClass)
                if (validatedClass != null) {
                    SPNSMigrationParcelable.migratedPushNotificationBuilderClass = validatedClass
                }
            }

            // Whatever was found, unparcelling always creates a SPNSMigrationParcelable. The real
            // class is only passed on through the companion fields.
            return SPNSMigrationParcelable::class.java
        }
    }

    /**
     * Stand-in object created when the old preferences are unparcelled; it can't be written.
     */
    class SPNSMigrationParcelable : Parcelable {
        /**
         * These objects only exist while old data is read and are never written again.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int): Nothing {
            throw UnsupportedOperationException("Writing is not supported.")
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * Shared by all loader calls; the last valid builder found is the one kept.
             */
            var migratedPushNotificationBuilderClass: Class<out PushNotificationBuilder?>? = null

            var originalPushNotificationBuilderClassName: String? = null

            @JvmField
            val CREATOR: Parcelable.Creator<SPNSMigrationParcelable> = object : Parcelable.Creator<SPNSMigrationParcelable> {

                // The parcel contents are ignored; only the class name recorded by the loader
                // matters.
                override fun createFromParcel(source: Parcel): SPNSMigrationParcelable {
                    return SPNSMigrationParcelable()
                }

                override fun newArray(size: Int): Array<SPNSMigrationParcelable> {
                    return arrayOf()
                }
            }
        }
    }

    companion object {
        /**
         * Keys used to read from and write to preferences.
         */
        private const val KEY_QUIET_ENABLED = "quietTimeEnabled"
        private const val KEY_QUIET_START = "quietStartTime"
        private const val KEY_QUIET_END = "quietEndTime"
        private const val KEY_QUIET_ZONE = "quietTimeZone"
        private const val KEY_TAGS = "tags"
        private const val KEY_ADVERTISING_ID = "advertisingId"
        private const val KEY_NOTIFICATION_BUILDER = "notificationBuilder"
        private const val KEY_LAST_FULL_SYNC_DATE = "lastFullSyncDate"
        private const val KEY_LAST_RECEIVE_DATE = "lastReceiveDate"
        private const val KEY_LAST_PING_DATE = "lastPingDate"
        private const val KEY_SERVICE_TYPE = "serviceType"

        /**
         * Singleton object.
         */
        private var sInstance: SPNSPreferences? = null

        /**
         * Makes sure that the instance, which is possibly accessed from multiple threads, is created once.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SPNSPreferences {
            // Only the context of the first call is used; later contexts are ignored.
            if (sInstance == null) {
                synchronized(this) {
                    if (sInstance == null) {
                        sInstance = SPNSPreferences(context)
                    }
                }
            }
            return sInstance!!
        }

        /**
         * Returns the class if it's a non-abstract push notification builder, null otherwise.
         */
        private fun validatePushNotificationBuilder(builderClass: Class<*>): Class<out PushNotificationBuilder?>? {
            // Interfaces also carry the abstract modifier, so they are rejected as well.
            if (PushNotificationBuilder::class.java.isAssignableFrom(builderClass) && !Modifier.isAbstract(builderClass.modifiers)) {
                return builderClass as Class<out PushNotificationBuilder?>
            }

            return null
        }
    }
}
