package com.zallavex.spns.client.android

import android.content.Context

/**
 * Synchronization API call task to handle ping when synchronization is not needed according to [SPNSSynchronizationTask.shouldPerformSynchronization]
 */
internal class SPNSSynchronizationOrPingTask(context: Context, preferences: SPNSPreferences) :
        SPNSSynchronizationTask(context, preferences)
{
    override val name = "Ping or synchronization due to unsaved data"

    @Throws(SPNSConfigurationException::class)
    override fun getNoActionApiCall(context: Context, preferences: SPNSPreferences): SPNSApiCall<*>?
    {
        // If push is enabled perform ping if needed.
        return if (preferences.isPushEnabled)
        {
            // Ping only once the inhibit interval since the last ping has passed. Otherwise
            // nothing is sent until a later run.
            if (shouldPerformPing())
            {
                SPNSPingApiCall(context, preferences)
            }
            else
            {
                SPNSLog
                null
            }
        }
        else
        {
            // If push is disabled do nothing.
            null
        }
    }
}
