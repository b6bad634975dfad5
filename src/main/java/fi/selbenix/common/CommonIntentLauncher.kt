/*
 * Opens links in a Custom Tab where possible and in an external browser otherwise, keeping one
 * shared Custom Tabs session in this singleton. openUrl decorates the URL, then either uses the
 * cached session or binds the Custom Tabs service. While binding, it parks the URI and context
 * until onCustomTabsServiceConnected opens them. Launch failures fall back to
 * openUrlInExternalBrowser, which can in turn call openUrl with the external fallback turned off.
 * configureCommonIntentLauncher sets the toolbar colour used for tabs built afterwards.
 */
package fi.selbenix.common

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.browser.customtabs.setDefaultColorSchemeParams

import fi.selbenix.common.analytics.UrlAnalyticsDecoratorHolder

object CommonIntentLauncher {
    /**
     * 0 means no toolbar colour is applied; see openUrlWithSession.
     */
    private var customTabsTintColor: Int = 0
    /**
     * Set on the first successful service connection, reused by openUrl, and cleared when the
     * service disconnects.
     */
    private var session: CustomTabsSession? = null
    /**
     * Set only while a bind is in progress; if openUrl runs twice before the connection, only the
     * later URI is opened.
     */
    private var pendingUrl: Uri? = null
    private var context: Context? = null

    private val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            client.warmup(0L)
            // If no session can be created, the parked URI and context are left in place and
            // nothing is opened.
            val newSession = client.newSession(CustomTabsCallback()) ?: return
            session = newSession
            val uri = pendingUrl
            val ctx = context
            if (uri != null && ctx != null) {
                // The parked open always allows the external browser fallback, whatever flag the
                // caller passed to openUrl.
                openUrlWithSession(newSession, ctx, uri, allowExternalBrowserFallback = true)
            }
            // Cleared after use so this object no longer references the stored context.
            pendingUrl = null
            context = null
        }

        override fun onServiceDisconnected(name: ComponentName) {
            session = null
        }
    }

    @JvmStatic
    fun launchIntent(intent: Intent, context: Context) {
        runCatching {
            context.startActivity(intent)
        }.onFailure { error ->
            Log.warn(error)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun openUrl(url: String, context: Context, allowExternalBrowserFallback: Boolean = true) {
        // The analytics decorator is optional; without one the URL is used unchanged.
        val finalUrl = UrlAnalyticsDecoratorHolder.decorator()?.decorateUrl(url) ?: url
        val uri = Uri.parse(finalUrl)

        session?.let {
            openUrlWithSession(it, context, uri, allowExternalBrowserFallback)
        } ?: run {
            bindCustomTabServiceAndOpenUrl(context, uri, allowExternalBrowserFallback)
        }
    }

    @JvmStatic
    fun openUrlInExternalBrowser(url: String, context: Context) {
        val decoratedUrl = UrlAnalyticsDecoratorHolder.decorator()?.decorateUrl(url) ?: url
        val uri = Uri.parse(decoratedUrl)

        val intent = Intent(Intent.ACTION_VIEW, uri)

        val packageManager = context.packageManager
        // Resolving a bare https view intent finds the default browser's package, and the real
        // intent is pinned to it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
        val launchBrowser = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
        launchBrowser?.activityInfo?.packageName?.let {
            intent.setPackage(it)
        }

        try {
            Log.debug { "Trying with default browser" }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The pinned browser could not be started, so the default handler for the URI is
            // looked up. If that handler is this app, the URL goes to a custom tab with external
            // fallback off.
            intent.setPackage(null)
            Log.debug { "Fallback to default handler" }
            val launchApp = packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, uri), PackageManager.MATCH_DEFAULT_ONLY)
            if (launchApp?.activityInfo?.packageName == context.packageName) {
                Log.debug { "The URL would be opened by this app, trying custom tab instead" }
                openUrl(url, context, false)
            } else {
                Log.warn { "No handler found for intent, uri: $uri" }
            }
        } catch (e: Exception) {
            Log.debug { "Fallback to custom tab" }
            openUrl(url, context, false)
        }
    }

    private fun openUrlWithSession(session: CustomTabsSession, context: Context, uri: Uri, allowExternalBrowserFallback: Boolean) {
        val builder = CustomTabsIntent.Builder(session)
        // Zero is treated as unset, so a tint whose value is exactly 0 cannot be applied.
        if (customTabsTintColor != 0) {
            val colorScheme = CustomTabColorSchemeParams.Builder().apply {
                setToolbarColor(customTabsTintColor)
            }.build()
            builder.setDefaultColorSchemeParams(colorScheme)
        }

        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(context, uri)
        } catch (_: Exception) {
            openUrlInExternalBrowserIfAllowed(uri, context, allowExternalBrowserFallback)
        }
    }

    private fun bindCustomTabServiceAndOpenUrl(context: Context, uri: Uri, allowExternalBrowserFallback: Boolean) {
        // A null package name means no Custom Tabs provider was found, so only the external
        // browser path remains.
        val packageName = CustomTabsClient.getPackageName(context, null) ?: run {
            Log.warn { "Custom tabs are not available" }
            openUrlInExternalBrowserIfAllowed(uri, context, allowExternalBrowserFallback)
            return
        }
        // Parked here for onCustomTabsServiceConnected to open once the service binds.
        pendingUrl = uri
        this.context = context
        CustomTabsClient.bindCustomTabsService(context, packageName, connection)
    }

    private fun openUrlInExternalBrowserIfAllowed(uri: Uri, context: Context, allowExternalBrowserFallback: Boolean) {
        if (allowExternalBrowserFallback) {
            openUrlInExternalBrowser(uri.toString(), context)
        } else {
            Log.warn { "Not allowing fallback to external browser as that would cause an infinite loop" }
        }
    }

    fun configureCommonIntentLauncher(customTabsTintColor: Int) {
        this.customTabsTintColor = customTabsTintColor
    }
}
