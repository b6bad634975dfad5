/*
 * Base for push-service clients, with a factory that builds a concrete client by class name.
 * provideClient reads the preferred class name from SPNSPreferences and loads it by reflection,
 * passing the Context and the preferences. If that fails, it tries the other built-in service
 * class. Each instance calls checkServices while it is being constructed. register then fetches a
 * registration id, drops ids listed as invalid, stores usable ids in the preferences and returns
 * the id the caller should use.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.util.Log
import kotlin.reflect.KClass

abstract class SPNSCloudMessagingClient @Throws(SPNSCloudMessagingException::class) constructor(
    val context: Context,
    val preferences: SPNSPreferences,
    val uniqueInstallationIdentifierProvider: SPNSUniqueInstallationIdentifierProvider
) {

    companion object {
        @JvmStatic
        fun createAndLogException(message: String, cause: Throwable): SPNSCloudMessagingException {
            SPNSLog.e(message)
            return SPNSCloudMessagingException(message, cause)
        }

        @Synchronized
        @JvmStatic
        @Throws(SPNSConfigurationException::class)
        fun provideClient(context: Context, preferences: SPNSPreferences): SPNSCloudMessagingClient {

            // With no stored service type, the Google client class name is the first choice.
            val serviceType: String = preferences.serviceType ?: "com.zallavex.spns.client.android.SPNSGoogleCloudMessagingClient"

            return try {
                getCloudMessagingClient(context, serviceType, preferences)
            } catch (e: SPNSException) {
                val failedServiceType = serviceType

                // Only a failed Huawei class leads to Google; a failed Google class, or any other
                // name, leads to Huawei.
                val alternativeServiceType = if ("com.zallavex.spns.client.android.SPNSHuaweiCloudMessagingClient" == failedServiceType)
                    "com.zallavex.spns.client.android.SPNSGoogleCloudMessagingClient"
                else
                    "com.zallavex.spns.client.android.SPNSHuaweiCloudMessagingClient"

                SPNSLog.w("Preferred setting for Cloud Messaging service failed! Have to fall back to another.")

                try{
                    getCloudMessagingClient(context, alternativeServiceType, preferences)
                }catch (exception: SPNSException){
                    SPNSLog.e("Cloud service client not found from the classpath! Probably cloud services are left out from the project.")
                    // Both attempts have failed by this point; neither caught exception is
                    // attached as the cause.
                    throw SPNSConfigurationException("Cloud mobile services are missing from project. Make sure you included either Google or Huawei modules")
                }
            }
        }

        @Throws(SPNSException::class)
        fun getCloudMessagingClient(context: Context, className: String, preferences: SPNSPreferences): SPNSCloudMessagingClient {

            // The map is keyed by type and keeps insertion order, so Context comes before
            // SPNSPreferences when loadByReflection reads it.
            val initializers = LinkedHashMap<KClass<out Any>, Any>()
            initializers[Context::class] = context
            initializers[SPNSPreferences::class] = preferences

            return SPNSReflectionUtility().loadByReflection(className, SPNSCloudMessagingClient::class, initializers) as SPNSCloudMessagingClient
        }
    }

    abstract val pushServiceType: String
    @Throws(SPNSException::class)
    abstract fun getRegistrationId(): String
    @Throws(SPNSCloudMessagingException::class)
    abstract fun checkServices()
    @Throws(SPNSConfigurationException::class)
    abstract fun validateConfiguration(spnsConfiguration: SPNSConfiguration)

    /**
     * Any SPNSCloudMessagingException from checkServices leaves the constructor, so building the
     * client fails; the constructor is declared to throw it for this reason.
     */
    init{
        checkServices()
    }

    @Synchronized
    @Throws(SPNSCloudMessagingException::class)
    fun register(): String {

        val registrationId: String = try {
            getRegistrationId()
        } catch (e: SPNSException) {
            // Every SPNSException from the subclass is wrapped and logged here, so callers only
            // see SPNSCloudMessagingException.
            throw createAndLogException(
                "Failed to get Instance ID token for Cloud Messaging.",
                e
            )
        }
        // An id listed as invalid returns an empty string at once; it is not stored and the stored
        // id is not used in its place.
        if(SPNSConstants.INVALID_REGISTRATION_IDS.contains(registrationId)) {
            if (SPNSLog.LOG_ENABLED) Log.d(SPNSConstants.LOG_TAG, "New registration id ($registrationId) is not valid.")
            return ""
        }

        try {
            // An empty id is never written, so it cannot overwrite an id stored earlier.
            if (registrationId.isNotEmpty()) {
                preferences.registrationId = registrationId
            } else {
                SPNSLog.d("Cloud Messaging id is empty, will not persist empty id")
            }
        } catch (e: RuntimeException) {
            // A RuntimeException from the preferences setter is turned into the declared
            // checked-style exception.
            throw createAndLogException("Failed to perform book-keeping after registration.", e)
        }

        val existingId = preferences.registrationId

        // The new id wins; if it is empty, the stored id is returned. Example: the provider
        // returns "" and the preferences hold "abc", so the result is "abc".
        return when {
            registrationId.isNotEmpty() -> {
                registrationId
            }
            !existingId.isNullOrEmpty() -> {
                existingId
            }
            else -> {
                ""
            }
        }
    }
}
