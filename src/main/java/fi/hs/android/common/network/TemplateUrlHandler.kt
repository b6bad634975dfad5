/*
 * Turns template URLs into final URLs: a leading domain marker is swapped for a backend or
 * deep-link base URL, brace templates are filled from device, brand and caller values, and
 * leftover templates are removed. The remaining non-template pairs are then added as query
 * parameters. Built-in template values are computed only when the URL contains that template.
 */
package fi.hs.android.common.network

import android.content.Context
import android.net.Uri
import android.os.Build

import com.fenravo.android.extensions.logd

import fi.hs.android.common.AdvertisingId
import fi.hs.android.common.R
import fi.hs.android.common.advertisingId
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.backendBaseUrls
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.toFinalUrl
import fi.hs.android.common.siteBrand
import mu.KotlinLogging


class TemplateUrlHandler(context: Context) {

    private val logger = KotlinLogging.logger {}

    private val siteBrand = context.siteBrand
    private val backendBaseUrls = context.backendBaseUrls

    private data class Domain(
        val marker: String,
        val authenticated: Boolean,
        val baseUrl: (BackendFlavor) -> String
    )

    /**
     * Order only matters if one marker were a prefix of another; none is, because each ends in a
     * colon.
     */
    private val domains = run {
        /**
         * With "deeplink:article/1", the result is the deep-link scheme, ":/", then "article/1".
         */
        val deepLinkBaseUrl = context.getString(R.string.deep_link_scheme) + ":/"

        listOf(
            Domain("boa:", authenticated = false, backendBaseUrls::boa),
            Domain("boa+authenticated:", authenticated = true, backendBaseUrls::boa),
            Domain("safe:", authenticated = false, backendBaseUrls::safe),
            Domain("safeV2:", authenticated = false, backendBaseUrls::safeV2),
            Domain("safe+refresh:", authenticated = false, backendBaseUrls::safe),
            Domain("safe+authenticated:", authenticated = true, backendBaseUrls::safe),
            Domain("ua:", authenticated = false, backendBaseUrls::userAnalytics),
            Domain("weather:", authenticated = false, backendBaseUrls::weather),
            Domain("deeplink:", authenticated = false) { deepLinkBaseUrl }
        )
    }

    private fun String.applyDomain(
        backendFlavor: BackendFlavor,
        safe: Safe
    ): String {
        fun authenticate(fullyQualifiedUrl: String) =
            Uri.parse(fullyQualifiedUrl)
                .buildUpon()
                .appendQueryParameter("SNAP_AUTH", "temporaryValue")
                .toString()

        // A URL with no known marker is returned unchanged and never queried for login state.
        val domain = domains.firstOrNull {
            startsWith(it.marker)
        } ?: return this

        // replaceFirst swaps the marker prefix, so "safe+refresh:x" becomes the safe base URL
        // followed by "x".
        val fullyQualifiedUrl = replaceFirst(domain.marker, domain.baseUrl(backendFlavor))
        // The login state is queried for every domain; only authenticated domains get the auth placeholder
        val loggedIn = safe.isLoggedInOrIsAnonymousUser
        // Only non-authenticated domains fall straight through to the plain fully qualified URL.
        return loggedIn.takeIf { domain.authenticated }?.let { authenticate(fullyQualifiedUrl) } ?: fullyQualifiedUrl
    }

    @Suppress("SpreadOperator")
    fun formatUrl(
        rawUrl: String,
        params: Set<Pair<String, String>>,
        backendFlavor: BackendFlavor,
        safe: Safe,
        profileId: () -> String
    ): FinalUrl {
        // Pairs whose key is wrapped in braces act as templates; all others become query
        // parameters.
        fun Pair<String, String>.isTemplate() = first.startsWith("{") && first.endsWith("}")

        var uri = rawUrl.applyDomain(backendFlavor, safe)
        val (templates, actualParams) = params.partition { it.isTemplate() }

        // The set keeps insertion order, so built-in templates are replaced before caller
        // templates, and a built-in key such as "{brand}" wins because its marker is gone before
        // the caller's pair runs.
        val replacements = setOf(
            "{deviceId}" to { (advertisingId as? AdvertisingId.Set)?.id ?: "1" },
            "{platform}" to { "android" },
            "{profileId}" to profileId,
            "{brand}" to { siteBrand },
            "{deviceVendor}" to { urlEncode(Build.BRAND) },
            "{deviceName}" to { urlEncode(Build.MODEL) },
            "{boaBaseUrl}" to { backendBaseUrls.boaDomain(backendFlavor) }
        ).plus(templates.map { (k, v) -> k to { urlEncode(v) } })
            .filter { (template, _) -> uri.contains(template) }

        for ((template, value) in replacements) {
            // The check repeats because each replacement changes the URL.
            if (uri.contains(template)) {
                uri = uri.replace(template, value())
            }
        }

        // clear all unset params before moving to appending query params
        uri = REMOVE_UNSET_TEMPLATE_PARAMS.replace(uri, "")
        // Query pairs are appended after template cleanup, so a brace in a parameter key is kept.
        var uriBuilder = Uri.parse(uri).buildUpon()

        for ((key, value) in actualParams) {
            uriBuilder = uriBuilder.appendQueryParameter(key, value)
        }

        uri = uriBuilder.toString()
            .logd(logger) { "formatUrl $rawUrl -> $it" }

        return uri.toFinalUrl()
    }
}
