/*
 * Sends page-view analytics hits as requests whose query parameters come from page metadata, a
 * preference-backed identifier and app string resources. The companion's create returns this
 * sender when enabled, otherwise an implementation whose methods do nothing. sendPageViewEvent
 * merges common and page-view parameters into one set, then performRequest issues the request
 * asynchronously and only logs the outcome. isNewSession starts true, is sent as ns=1, is cleared
 * after each request is issued and is set again by startNewKilkayaSession.
 */
package fi.hs.android.kilkaya

import fi.hs.android.common.R
import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.network.async
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.network.pageParamsOfNotNull
import fi.hs.android.common.network.NetworkClient
import fi.hs.android.common.network.network

import info.ljungqvist.yaol.android.preferences.createObservablePreferenceFactory

import java.util.Locale
import java.util.UUID

import mu.KotlinLogging

import okhttp3.Request

import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

class KilkayaImpl(
    scope: Scope,
    private val client: NetworkClient,
    private val urlUtils: UrlUtils,
) : Kilkaya {
    val context = scope.androidApplication()

    private val kilkayaId = context.getString(R.string.kilkaya_id)
    private val endpoint = context.getString(R.string.kilkaya_endpoint)
    /**
     * The host comes from a string resource, so requests always go over https to that configured
     * endpoint.
     */
    private val baseUrl = "https://$endpoint"

    /**
     * Read when parameters are built, so only hits built while it is true carry ns=1.
     */
    private var isNewSession = true

    /**
     * The lambda supplies a random UUID as the default value for the KILKAYA_UUID preference in
     * the kilkaya store.
     */
    private val uuidObservable =
        context.createObservablePreferenceFactory("kilkaya").stringPreference("KILKAYA_UUID") {
            UUID.randomUUID().toString()
        }
    val uuid: String by uuidObservable

    companion object {
        val logger = KotlinLogging.logger {}

        fun create(
            scope: Scope,
            enabled: Boolean,
            client: NetworkClient,
            urlUtils: UrlUtils
        ): Kilkaya = if (enabled) {
            KilkayaImpl(scope, client, urlUtils)
        } else {
            object : Kilkaya {
                override fun sendPageViewEvent(
                    metadata: AnalyticsMetadata?,
                    referrer: String?,
                    imageUrl: String?
                ) {}
                override fun startNewKilkayaSession() {}
            }
        }

        /**
         * Maps paywallStatus to one of three labels, for example "paid" gives "hard", "metered"
         * stays "metered", and null or any unlisted status gives "open".
         */
        fun AnalyticsMetadata.getPaywall(): String = when (paywallStatus) {
            "archived-paid", "paid", "paid-no-indicator", "authenticated" -> "hard"
            "metered" -> "metered"
            else -> "open"
        }

        /**
         * Listed page types are lowercased with the default locale, for example "Article" becomes
         * "article"; "Tag" is reported as "section" and anything else as "other".
         */
        fun AnalyticsMetadata.getKilkayaPageType(): String = when (pageType) {
            "Section", "Advertorial", "Facsimile", "Article", "Frontpage" -> pageType.lowercase(Locale.getDefault())
            "Tag" -> "section"
            else -> "other"
        }
    }

    init {
        logger.debug { "kilkaya_uuid: ${uuidObservable.value}" }
    }

    override fun sendPageViewEvent(metadata: AnalyticsMetadata?, referrer: String?, imageUrl: String?) {
        val params = createPageViewParams(metadata, referrer, imageUrl)
        performRequest(params)
    }

    fun performRequest(params: Set<Pair<String, String>>) {
        Request.Builder()
            .finalUrl(urlUtils.getUrl(baseUrl, params))
            .build()
            .async(client.network) {
                when (it) {
                    is Network.Result.Response.Success -> logger.debug { "Kilkaya success=$it" }
                    else -> logger.debug { "Kilkaya fail=$it" }
                }
            }

        // Cleared right after the request is enqueued, whether or not it later succeeds, so the
        // next hit reports ns=0 until a new session is started.
        isNewSession = false
    }

    fun createPageViewParams(
        metadata: AnalyticsMetadata?,
        referrer: String?,
        imageUrl: String?
    ) = createCommonPageParams(metadata) + pageParamsOfNotNull(
        "l" to "p",
        "r" to referrer?.replace(", ", "|"),
        "pig" to imageUrl,
        "par" to metadata?.author,
        "pw" to metadata?.getPaywall(),
        "_h" to "pageView"
    )

    fun createCommonPageParams(metadata: AnalyticsMetadata?) = pageParamsOfNotNull(
        "uid" to uuid,
        "ns" to isNewSession.let { if (it) 1 else 0 },
        "i" to kilkayaId,
        "u" to metadata?.fullUrl,
        "c" to "mobile_android_app",
        "psn" to metadata?.category,
        "ptl" to metadata?.pageTitle,
        "ptp" to metadata?.getKilkayaPageType(),
        "_s" to context.getString(R.string.kilkaya_appId),
    )

    override fun startNewKilkayaSession() {
        isNewSession = true
    }
}
