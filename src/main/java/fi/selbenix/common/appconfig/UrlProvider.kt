/*
 * Holds app and device details set by configure and builds from them the config endpoint URL.
 * configure must run before appconfigUrl is first read, because the lazy block reads the lateinit
 * fields and would throw. Once built, the URL stays fixed, so later configure calls or base URL
 * changes do not alter it.
 */
package fi.selbenix.common.appconfig

import android.content.Context
import android.net.Uri
import fi.selbenix.common.R
import fi.selbenix.common.utils.AndroidVersionUtils
import java.net.URL

/**
 * Provides URLs necessary for accessing config data from backend.
 */
object UrlProvider {

    private lateinit var appIdentifier: String
    private lateinit var clientVersion: String
    private lateinit var versionCode: String
    private lateinit var deviceType: String

    fun configure(context: Context, appId: String) {
        appIdentifier = appId

        val info = AndroidVersionUtils.packageInfo(context)

        // The integer build code is sent as build_version, and versionName is sent as
        // client_version.
        versionCode = info.versionCode.toString()
        clientVersion = info.versionName
        deviceType = context.getString(R.string.richiecommon_device_type)
        if (appdataBaseUrl == null) appdataBaseUrl = context.getString(R.string.richiecommon_appdata_base_url)
    }

    /**
     * Where the app data backend is: the host setting, unless set before [configure]; read when
     * [appconfigUrl] is first read.
     */
    var appdataBaseUrl: String? = null

    val appconfigUrl: URL by lazy {
        // This appends the path segments config and v1 to the base, then the four query parameters
        // in this order. A null base makes Uri.parse fail.
        val uri = Uri.parse(appdataBaseUrl).buildUpon()
            .appendPath("config")
            .appendPath("v1")
            .appendQueryParameter("bundle_identifier", appIdentifier)
            .appendQueryParameter("client_version", clientVersion)
            .appendQueryParameter("build_version", versionCode)
            .appendQueryParameter("device_type", deviceType)
            .build()
        URL(uri.toString())
    }
}
