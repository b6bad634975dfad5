package com.zallavex.spns.client.android

import android.net.Uri
import android.text.TextUtils

/**
 * Resolves API, ping and configuration endpoints. A non-empty custom URL from the preferences wins
 * over the built-in live URL.
 */
internal class SPNSApiHelper private constructor(private val preferences: SPNSGlobalPreferences) {

    /**
     * @return the SPNS API base URL
     */
    fun getBaseUrl(): String {
        return getUrl(null)
    }

    /**
     * Get the dynamic configuration server
     * @return the dynamic configuration url
     */
    fun getConfigurationUrl(): Uri {
        val configurationServerUrl = preferences.customConfigurationServer
        // A null or empty custom configuration server falls back to the default.
        return Uri.parse(getBaseUrlForRequest("https://config.spns.example/configurations/", configurationServerUrl))
    }

    /**
     * Gets the SPNS API URL
     *
     * @param path the part of the URL following the base URL;
     * null, if no path should be appended
     * @return the SPNS URL
     */
    fun getUrl(path: String?): String {
        return getUrl(false, path)
    }

    /**
     * Gets the SPNS ping API URL
     * @param path The part of the URL following the base URL;
     * null, if no path should be appended
     * @return the SPNS ping URL
     */
    fun getPingUrl(path: String?): String {
        return getUrl(true, path)
    }

    /**
     * Helper API to the SPNS Ping API URL getters
     * @param pingUrl True if ping url needs to be returned
     * @param path The part of the URL following the base URL;
     * null, if no path should be appended
     * @return Either a ping url or a normal API url based on the parameter passed
     */
    private fun getUrl(pingUrl: Boolean, path: String?): String {
        var urlToReturn = getUrlForRequest(
            pingUrl,
            preferences.customServer,
            preferences.customPingServer
        )
        // The path is appended verbatim with no separator added; for example ".../api/" plus
        // "devices" gives ".../api/devices".
        if (!TextUtils.isEmpty(path)) {
            urlToReturn += path
        }
        return urlToReturn
    }

    private fun getUrlForRequest(pingUrl: Boolean, customServerUrl: String?, customPingUrl: String?): String {
        return if (pingUrl) {
            getBaseUrlForRequest("https://ping.spns.example/api/", customPingUrl)
        } else {
            getBaseUrlForRequest("https://api.spns.example/api/", customServerUrl)
        }
    }

    private fun getBaseUrlForRequest(liveUrl: String, customUrl: String?): String {
        // An empty custom URL counts as unset and the live URL is used.
        return if (customUrl != null && !customUrl.isEmpty()) {
            customUrl
        } else liveUrl
    }

    companion object {
        /**
         * The single instance of this class
         */
        private var sInstance: SPNSApiHelper? = null

        /**
         * @param preferences the SPNS preferences
         * @return a new or existing helper instance
         */
        @JvmStatic
        @Synchronized
        fun getInstance(preferences: SPNSGlobalPreferences): SPNSApiHelper {
            // The preferences from the first call are kept for the life of the process; later
            // calls with other preferences get the same instance.
            synchronized(this) {
                if (sInstance == null) {
                    sInstance = SPNSApiHelper(preferences)
                }
            }
            return sInstance!!
        }
    }
}
