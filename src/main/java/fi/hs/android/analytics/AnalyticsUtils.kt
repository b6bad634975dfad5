package fi.hs.android.analytics

import android.content.Context

import com.fenravo.android.extensions.takeUnlessBlank

import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.deviceType

import fi.hs.android.common.api.model.AnalyticsMetadata

import java.util.Locale

fun AnalyticsMetadata.analyticsUrl(isArticle: Boolean): String =
    if (isArticle) {
        fullUrl?.takeUnlessBlank() ?: "$fullCategory/$pageId"
    } else {
        // The leading empty element yields a leading slash, e.g. ["Uutiset", "Kotimaa Ja"] becomes
        // "/uutiset/kotimajaa" after folding.
        listOf("")
            .plus(sectionHierarchy)
            .joinToString("/")
    }
        .lowercase(Locale.US)
        .replace("ä", "a")
        .replace("ö", "o")
        .replace("å", "a")
        .replace("\\s".toRegex(), "")

/**
 * The app's name in the analytics data (R.string.analytics_app_name).
 */
val Context.analyticsAppName: String
    get() = getString(R.string.analytics_app_name)

/**
 * The site id in the analytics data (R.string.analytics_site_id).
 */
val Context.analyticsAppSiteId: String
    get() = getString(R.string.analytics_site_id)

/**
 * The values every content view carries, whatever its kind: the page type, the user's login
 * state and the kind of device.
 */
fun ContentView.addCommonValues(safe: Safe, context: Context, pageType: String?) {
    pageType?.let { addCustomParameter("pageType", it) }
    addCustomParameter("loggedIn", safe.isLoggedIn.toString())
    addCustomParameter("deviceType", context.deviceType.name.lowercase(Locale.US))
}

/**
 * The analytics backends a view may reach.
 */
object Backends {
    /** Every backend the engine knows. */
    val ALL_BACKENDS: List<BackendType> = BackendType.values().toList()
}
