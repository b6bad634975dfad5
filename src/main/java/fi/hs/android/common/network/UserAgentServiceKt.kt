/*
 * Builds user-agent strings by appending an app suffix with the app name, version name and version
 * code, either to the system http.agent property or to a WebView's own agent.
 */
package fi.hs.android.common.network

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.fenravo.android.extensions.appVersionCode
import com.fenravo.android.extensions.appVersionName
import fi.hs.android.common.R

/**
 * When the http.agent property is null, builds a string from the suffix plus the device
 * manufacturer, model and Android release.
 */
fun Context.getDefaultUserAgent(): String =
    System.getProperty("http.agent")?.let { addSuffix(it) } ?:
        "${getUserAgentSuffix()} (${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE})"

// Keeps the WebView's user agent as is if it already carries the app name
fun WebView.getUserAgent(): String =
    settings.userAgentString.let { base: String ->
        context.getWebViewAgentAppName().let { appName ->
            base.takeIf { base.contains(appName) }
        } ?: context.addSuffix(base)
    }

/**
 * For example, a name X, version 1.2 and code 34 give "snap-app X/1.2[34]".
 */
fun Context.getUserAgentSuffix(): String =
    "snap-app ${getWebViewAgentAppName()}/$appVersionName[$appVersionCode]"

fun Context.getWebViewAgentAppName(): String =
    getString(R.string.web_view_agent_app_name)

fun Context.addSuffix(baseUserAgent: String): String =
    baseUserAgent + " " + getUserAgentSuffix()
