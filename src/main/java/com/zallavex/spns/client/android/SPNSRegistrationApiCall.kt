/*
 * Builds the device registration sync request and stores what the server sends back. The JSON body
 * carries the token, the push and in-app flags, the tags and, when encryption is on, the public
 * key and auth secret. The inherited PUT sends it, and a 200 or 201 counts as success. A device
 * secret returned in a header is saved along with an installation identifier, and a successful
 * response records the app version and the full-sync time.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.text.TextUtils
import java.net.HttpURLConnection
import org.json.JSONArray
import org.json.JSONObject

internal class SPNSRegistrationApiCall(context: Context, preferences: SPNSPreferences) : SPNSSynchronizationApiCall<Void?>(context, preferences) {
    override val name: String = "Registration"

    override fun getPostBody(): String {
        val preferences = preferences as SPNSPreferences
        val body = JSONObject()
        val registrationId = preferences.registrationId
        body.put("token", registrationId)
        // Push is reported as enabled only when a token exists, so push switched on with a null or
        // empty registrationId sends false.
        body.put("push_enabled", preferences.isPushEnabled && !TextUtils.isEmpty(
            registrationId))
        body.put("in_app_enabled", preferences.isInAppEnabled)
        // The tags key is left out entirely when no tags are stored.
        if (!preferences.tags.isEmpty()) {
            body.put("tags", JSONArray(preferences.tags))
        }
        if (SPNSEngineUtility.isEncryptionEnabled(context)) {
            val encryptionKey = SPNSEncryptionHelper.getPublicKeyStr(context)
            val encryptionSecret = SPNSEncryptionHelper.getAuthSecretStr(context)
            // The keys are sent only as a pair, so if either one is missing, neither is sent.
            if (encryptionKey != null && encryptionSecret != null) {
                body.put("public_key", encryptionKey)
                body.put("auth_secret", encryptionSecret)
            }
        }
        return body.toString()
    }

    /**
     * Authentication is requested only while no device secret is stored, so once parseHeaders
     * saves one, later calls skip it.
     */
    override fun shouldUseAuthentication(): Boolean {
        val deviceSecret = preferences.deviceSecret
        return deviceSecret == null
            || deviceSecret.isEmpty()
    }

    override fun isResponseCodeAcceptable(responseCode: Int): Boolean {
        // Also accepts 201 in addition to the parent's 200.
        return super.isResponseCodeAcceptable(responseCode) || responseCode == HttpURLConnection.HTTP_CREATED
    }

    override fun parseHeaders(url: String?, headerFields: Map<String, List<String>>?) {
        if (headerFields == null || headerFields.isEmpty()) {
            return
        }
        val returnedDeviceSecret = getHeader(headerFields, "X-SPNS-Device-Secret")
        if (returnedDeviceSecret == null || returnedDeviceSecret.isEmpty()) {
            return
        }
        val preferences = preferences as SPNSPreferences
        preferences.deviceSecret = returnedDeviceSecret
        // A configuration failure only skips storing the identifier; the device secret is already
        // saved.
        val advertisingId = try {
            SPNSCloudMessagingClient.provideClient(context, preferences).uniqueInstallationIdentifierProvider.getIdentifier(context)
        } catch (exception: SPNSConfigurationException) {
            null
        }
        if (advertisingId != null && !advertisingId.isEmpty()) {
            preferences.advertisingId = advertisingId
        }
    }

    override fun getResultForSuccess(responseBody: String): Void? {
        val result = super.getResultForSuccess(responseBody)
        val preferences = preferences as SPNSPreferences
        // Runs only for an accepted response.
        preferences.appVersion = SPNSCommonUtility.getAppVersionCode(context)
        preferences.setLastFullSyncDate()
        return result
    }

}
