package com.zallavex.spns.client.android

import android.content.Context
import android.text.TextUtils

/**
 * SPNS background task to perform online synchronization when needed.
 *
 */
internal abstract class SPNSSynchronizationTask(context: Context, preferences: SPNSPreferences) :
        SPNSBackgroundTask<String>(context, preferences)
{
    /**
     * Registration runs on every call. Returns the new registration id, or "" when register
     * returned empty, in which case no synchronization task is built.
     */
    @Throws(SPNSException::class)
    override fun call(): String
    {
        // Always Register.
        val spnsPreferences = preferences as SPNSPreferences
        val client = SPNSCloudMessagingClient.provideClient(context, spnsPreferences)
        val oldRegistrationId = spnsPreferences.registrationId
        val newRegistrationId = client.register()

        // Check result from Register.
        return if (newRegistrationId.isNotEmpty())
        {
            // Handle synchronization task if one is returned.
            val task = buildTaskForSynchronization(context, spnsPreferences, oldRegistrationId, newRegistrationId)
            // A null task is only logged; the new id is still returned.
            task?.let { executeSynchronizationTask(it, spnsPreferences) }
                    ?: SPNSLog

            // Return new registration id from Register.
            newRegistrationId
        }
        else
        {
            SPNSLog
            ""
        }
    }

    /**
     * Build the task that encapsulates the API call to perform as part of synchronization.
     *
     * @param context Current application context.
     * @param preferences SPNS preferences of the application.
     * @param oldRegistrationId Registration id that is in SPNS preferences.
     * @param registrationId Latest SPNS registration ID.
     * @return Task for the synchronization API call or null if none is needed.
     */
    @Throws(SPNSException::class)
    fun buildTaskForSynchronization(context: Context, preferences: SPNSPreferences, oldRegistrationId: String?, registrationId: String?): SPNSBackgroundTask<*>?
    {
        // A changed registration id takes precedence over every other check, but only while push
        // is enabled. With push disabled, a changed id falls through to the normal synchronization
        // checks.
        return if (preferences.isPushEnabled && registrationId != oldRegistrationId)
        {
            //New is different
            SPNSLog

            // Received new registration id, either for the first time or because the old one changed.
            val newIdExist = !TextUtils.isEmpty(registrationId)
            if (newIdExist)
            {
                SPNSRegistrationApiCall(context, preferences)
            }
            else
            {
                // The ids differ but the new one is null or empty, so there is nothing valid to
                // register.
                throw SPNSException("Invalid new registration id.")
            }
        }
        else if (shouldPerformSynchronization(preferences))
        {
            getSynchronizationApiCall(context, preferences)
        }
        else
        {
            getNoActionApiCall(context, preferences)
        }
    }

    /**
     * Executes the given synchronization task.
     *
     * @param task Synchronization task to execute.
     * @param preferences SPNS preferences of the application.
     * @throws SPNSException If failed to execute the task.
     */
    @Throws(SPNSException::class)
    fun executeSynchronizationTask(task: SPNSBackgroundTask<*>, preferences: SPNSPreferences)
    {
        val taskName = task.name
        if (SPNSLog.LOG_ENABLED)
        {
            String.format("Synchronizing data: %s", taskName)
        }

        try
        {
            task.call()
            // The last ping date is updated after any successful task, registration and full sync
            // included. This also delays the next ping by the inhibit interval.
            preferences.setLastPingDate()
            if (SPNSLog.LOG_ENABLED)
            {
                String.format("Synchronization performed successfully: %s", taskName)
            }

        }
        catch (exception: SPNSException)
        {
            if (SPNSLog.LOG_ENABLED)
            {
                String.format("Synchronization failed: %s", taskName)
            }
            // SPNSException is rethrown unchanged so callers see the original error.
            throw exception
        }
        catch (exception: RuntimeException)
        {
            if (SPNSLog.LOG_ENABLED)
            {
                String.format("Synchronization failed: %s", taskName)
            }
            if (exception is SPNSException)
            {
                throw exception
            }
            else
            {
                // Any other runtime failure is wrapped with its cause, so callers only handle
                // SPNSException.
                throw SPNSException("Failed to perform SPNS background task", exception)
            }
        }
    }

    /**
     * Check if synchronization is needed by comparing the data in SPNS preferences with data
     * available in other storage mechanisms.
     *
     * Synchronization is needed when: new application is installed / updated, device secret is lost
     * or advertising ID is changed.
     *
     * @param preferences SPNS preferences of the application.
     * @return True if synchronization is needed on the application.
     */
    open fun shouldPerformSynchronization(preferences: SPNSPreferences): Boolean
    {
        // New application and applications update.
        val oldCode = preferences.appVersion
        val currentCode = SPNSCommonUtility.getAppVersionCode(context)
        // Only a higher version code triggers sync; a downgrade does not.
        if (currentCode > oldCode)
        {
            // Application update detected.
            return true
        }

        // Device secret is lost.
        val deviceSecret = preferences.deviceSecret
        if (deviceSecret == null || deviceSecret.isEmpty())
        {
            return true
        }

        // Advertising ID is missing or is changed.
        val oldAdvertisingId = preferences.advertisingId
        var newAdvertisingId: String? = null
        // Failing to get the identifier is ignored. A null identifier never forces sync, so a
        // missing provider cannot cause repeated syncs.
        try
        {
            newAdvertisingId = SPNSCloudMessagingClient.provideClient(context, preferences).uniqueInstallationIdentifierProvider.getIdentifier(context)
        }
        catch (exception: SPNSConfigurationException)
        {
            // Can't fetch advertising ID, but it's not needed after all.
            SPNSLog
        }

        // An identifier that was never stored (null old value) also counts as changed.
        if (newAdvertisingId != null && newAdvertisingId != oldAdvertisingId)
        {
            return true
        }

        //Synchronize if dirty-flag is set.
        if (preferences.hasDirtyData())
        {
            return true
        }

        // Check full sync status.
        val lastFullSyncDate = preferences.lastFullSyncDate ?: //Full sync is never done yet or perhaps data has been cleared.
        return true

        // Encryption key check.
        if (SPNSEngineUtility.isEncryptionEnabled(context))
        {
            // The key is only required while encryption is enabled; null and empty are treated
            // alike.
            val encryptionKey = preferences.getString("encryptionPublicKey", null)
            if (encryptionKey.isNullOrEmpty())
            {
                //Encryption key is missing. (This is an edge case.)
                return true
            }
        }

        val lastReceivedDate = preferences.lastReceiveDate //Full sync is not done after message received or does not matter.
        val currentTime = System.currentTimeMillis()
        // The checks above still force sync. Only the periodic full sync is suppressed within the
        // inhibit interval after a message is received.
        if (lastReceivedDate != null && currentTime - lastReceivedDate.time <= FULL_SYNC_INHIBIT_AFTER_RECEIVE_INTERVAL_MILLISECONDS)
        {
            return false
        }

        // All data is up to date, check if full sync must be forcibly done.
        val isFullSyncRequired = preferences.isPushEnabled //Forcibly full-sync When push is enabled.
                && currentTime - lastFullSyncDate.time > FULL_SYNC_INTERVAL_MILLISECONDS

        // The periodic full sync applies only while push is enabled, and only once the interval
        // since the last full sync has passed.
        return isFullSyncRequired
    }

    /**
     * Returns the API call that performs full synchronization of the device data with SPNS.
     */
    @Throws(SPNSConfigurationException::class)
    fun getSynchronizationApiCall(context: Context, preferences: SPNSPreferences): SPNSRegistrationApiCall
    {
        return SPNSRegistrationApiCall(context, preferences)
    }

    /**
     * When there was no synchronization requested perform queued ping if needed.
     */
    @Throws(SPNSConfigurationException::class)
    abstract fun getNoActionApiCall(context: Context, preferences: SPNSPreferences): SPNSApiCall<*>?

    /**
     * Determines if ping should be performed. First ping is forced. Sending ping requests within a
     * short period of time is inhibited. If additional pings are requested within inhibition period
     * no ping request is made until handled next time.
     *
     * @return True if ping can be requested, otherwise False.
     */
    @Synchronized
    fun shouldPerformPing(): Boolean
    {
        // With no stored ping date the last time is 0, so the elapsed time is the whole epoch
        // time. The first ping is therefore always allowed.
        val lastPingTime = (preferences as SPNSPreferences).lastPingDate?.time ?: 0L
        return System.currentTimeMillis() - lastPingTime >= PING_INHIBIT_INTERVAL_MILLISECONDS
    }

    companion object
    {
        // Inhibit interval for full synchronization. If last full synchronization was done within the
        // interval full synchronization is inhibited.
        private val FULL_SYNC_INTERVAL_MILLISECONDS = SPNSConstants.FULL_SYNC_INTERVAL_MILLISECONDS
        private val FULL_SYNC_INHIBIT_AFTER_RECEIVE_INTERVAL_MILLISECONDS = SPNSConstants.FULL_SYNC_INHIBIT_AFTER_RECEIVE_INTERVAL_MILLISECONDS

        /*
     * Ping request inhibition period.
     */
        private val PING_INHIBIT_INTERVAL_MILLISECONDS = SPNSConstants.PING_INHIBIT_INTERVAL_MILLISECONDS
    }
}
