/*
 * Fetches the remote feature configuration (location, delivery statistics, in-app and encryption)
 * through the caching API base class. buildUri puts the SPNS secret into the request path.
 * getResultForSuccess streams the JSON response into an SPNSRemoteConfiguration, using the parse
 * helpers for each section. cachedResultItem rebuilds the same object from stored preferences. The
 * overrides make 200 and 304 acceptable responses, require authentication and leave the dirty-data
 * flag unchanged.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.net.Uri
import android.util.JsonReader
import java.io.IOException
import java.io.StringReader
import java.net.HttpURLConnection

class SPNSConfigurationApiCall @Throws(SPNSConfigurationException::class) constructor(context: Context, preferences: SPNSGlobalPreferences) : SPNSCachingApiCall<SPNSRemoteConfiguration>(context, preferences) {

    override val name: String = "Configuration"

    /**
     * The base address is read once, when the object is built.
     */
    override val baseUri: Uri = SPNSApiHelper.getInstance(preferences).getConfigurationUrl()

    @Throws(SPNSException::class)
    override fun buildUri(builder: Uri.Builder) {

        try {
            val spnsSecret = preferences.spnsConfiguration.spnsSecret

            // A null or empty secret stops URL building, since the secret is part of the path.
            if (spnsSecret?.isEmpty() != false) {
                throw SPNSException("Failed to create SPNS configuration url. Reason: Missing SPNS secret.")
            }

            // The request path becomes the base URI followed by /<secret>/configuration.json.
            builder
                .appendPath(spnsSecret)
                .appendPath("configuration.json")

        } catch (e: SPNSConfigurationException) {
            SPNSLog.e("Failed to create SPNS configuration url.")
            throw SPNSException("Failed to create SPNS configuration url.", e)
        }
    }

    override val cachedResultItem: SPNSRemoteConfiguration?
        get() {
            val encryptionEnabled = preferences.isEncryptionEnabled
            // A cached result exists only once the encryption flag has been stored; without it
            // null is returned, even if the other flags have values.
            if (encryptionEnabled != null) {
                val remoteConfiguration = SPNSRemoteConfiguration()

                remoteConfiguration.location = SPNSConfigurationItem(preferences.isLocationSendingEnabled)
                remoteConfiguration.deliveryStatistics = SPNSConfigurationItem(preferences.isDeliveryStatisticsSendingEnabled)
                remoteConfiguration.inApp = SPNSConfigurationItem(preferences.isInAppEnabled)
                remoteConfiguration.encryption = SPNSEncryptionConfigurationItem(encryptionEnabled, preferences.encryptionRemotePublicKey)

                return remoteConfiguration
            }
            return null
        }

    @Throws(Exception::class)
    override fun getResultForSuccess(responseBody: String): SPNSRemoteConfiguration? {
        var result: SPNSRemoteConfiguration? = null

        // An empty body, as can come with a 304 response, gives null instead of an empty
        // configuration.
        if (responseBody.isNotEmpty()) {
            result = SPNSRemoteConfiguration()

            val reader = JsonReader(StringReader(responseBody))
            reader.beginObject()
            while (reader.hasNext()) {
                // Each known top-level key fills one section; unknown keys are skipped so that new
                // server fields do not break parsing.
                when (reader.nextName()) {
                    EncryptionConfigurationKey -> result.encryption = parseEncryptionConfigurationItem(reader)
                    InAppConfigurationKey -> result.inApp = parseConfigurationItem(reader)
                    DeliveryStatisticsConfigurationKey -> result.deliveryStatistics = parseConfigurationItem(reader)
                    LocationConfigurationKey -> result.location = parseConfigurationItem(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }

        return result
    }

    override fun shouldSetDirtyDataFlag(): Boolean = false

    /**
     * 304 Not Modified is accepted as well as 200.
     */
    override fun isResponseCodeAcceptable(responseCode: Int): Boolean = responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED

    override fun shouldClearDirtyDataFlagOnSuccess(): Boolean = false

    /**
     * The cast holds because parseConfigurationItem returns the same instance it was given, or
     * null.
     */
    fun parseEncryptionConfigurationItem(jsonReader: JsonReader): SPNSEncryptionConfigurationItem? = parseConfigurationItem(
        jsonReader,
        SPNSEncryptionConfigurationItem()
    ) as SPNSEncryptionConfigurationItem?

    fun parseConfigurationItem(jsonReader: JsonReader,
                               spnsConfigurationItem: SPNSConfigurationItem = SPNSConfigurationItem()): SPNSConfigurationItem? = try {
        // The item object is opened here and closed after the fields are read, so the helpers only
        // loop over the fields.
        jsonReader.beginObject()
        // The runtime type chooses the field set: encryption items also read "publicKey", and
        // other items read only "enabled".
        when (spnsConfigurationItem) {
            is SPNSEncryptionConfigurationItem -> {
                parseEncryptionItem(jsonReader, spnsConfigurationItem)
            }
            else -> {
                parseRegularItem(jsonReader, spnsConfigurationItem)
            }
        }
        jsonReader.endObject()
        spnsConfigurationItem
    } catch (e: IOException) {
        SPNSLog.e("Failed to parse configuration item.")
        null
    }

    @Throws(IOException::class)
    fun parseRegularItem(jsonReader: JsonReader, spnsConfigurationItem: SPNSConfigurationItem) {
        while (jsonReader.hasNext()) {
            // Only "enabled" is read; every other field's value is skipped so that the reader
            // stays aligned on the next name.
            if ("enabled" == jsonReader.nextName()) {
                spnsConfigurationItem.isEnabled = jsonReader.nextBoolean()
            } else {
                jsonReader.skipValue()
            }
        }
    }

    @Throws(IOException::class)
    fun parseEncryptionItem(jsonReader: JsonReader, spnsConfigurationItem: SPNSEncryptionConfigurationItem) {
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "enabled" -> spnsConfigurationItem.isEnabled = jsonReader.nextBoolean()
                "publicKey" -> spnsConfigurationItem.publicKey = jsonReader.nextString()
                else -> jsonReader.skipValue()
            }
        }
    }

    /**
     * Configuration requests are always sent with authentication.
     */
    override fun shouldUseAuthentication(): Boolean = true

    companion object {
        private const val InAppConfigurationKey = "inApp"
        private const val DeliveryStatisticsConfigurationKey = "deliveryStatistics"
        private const val LocationConfigurationKey = "location"
        private const val EncryptionConfigurationKey = "encryption"
    }
}
