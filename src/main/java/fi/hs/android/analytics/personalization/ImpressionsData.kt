/*
 * Assembles a JSON report of article impressions together with user, location and device context,
 * and posts it to the personalization analytics service. The Builder collects impressions through
 * addImpression, then sendImpressions reads the login state, subscription details and location
 * codes, calls build, serializes the result with Moshi and sends it as a POST. The collected
 * impression list lives in the builder, so each addImpression must come before the sendImpressions
 * that should include it. Calling sendImpressions with nothing collected sends no request.
 */
package fi.hs.android.analytics.personalization

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.fenravo.android.extensions.isNumeric
import com.fenravo.android.extensions.logv
import com.fenravo.android.extensions.sequenceOfNotNull
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import fi.hs.android.common.api.GarlerenHelper
import fi.hs.android.common.api.analytics.ImpressionsDataBuilder
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.model.PeAnalyticsMetadata
import fi.hs.android.common.api.network.MEDIA_TYPE_JSON
import fi.hs.android.common.api.network.Network
import fi.hs.android.common.api.network.finalUrl
import fi.hs.android.common.api.network.send
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import mu.KotlinLogging


/**
 * Moshi serializes this shape directly; profileId and visitId go out under the keys profileID and
 * visitID, and county and city are sent as strings or null.
 */
@JsonClass(generateAdapter = true)
data class ImpressionsData(
    val brand: String,
    val deviceTime: Long,
    @Json(name = "profileID") val profileId: String,
    val source: String,
    val platform: String,
    val impressions: List<Impression>,
    val county: String?,
    val city: String?,
    val subscriptions: List<String>,
    val loggedIn: Boolean,
    val isSubscriber: Boolean,
    val testGroup: String?,
    val viewportSize: String,
    @Json(name = "visitID") val visitId: String,
    val consents: List<String>,
) {
    private companion object {
        val logger = KotlinLogging.logger {}
    }

    /**
     * profileId is a function, so the id is read again on every send rather than fixed when the
     * builder is created.
     */
    internal class Builder(
        private val garlerenHelper: GarlerenHelper,
        moshi: Moshi,
        private val network: Network,
        private val personalizationAnalyticsEngine: PersonalizationAnalyticsEngine,
        private val safe: Safe,
        context: Context,
        override val source: String,
        private val testGroup: String?,
        @Json(name = "visitID") private val visitId: VisitId,
        private val consents: List<String>,
        @Json(name = "profileID") private val profileId: () -> String,
    ) : ImpressionsDataBuilder {

        private val analyticsBrand = context.analyticsBrand

        private val viewportSize = context.viewportSize()

        /**
         * Gson's TypeToken only supplies the reflective Type used to look up the Moshi adapter.
         */
        private val impressionsDataAdapter: JsonAdapter<ImpressionsData> =
            moshi.adapter<ImpressionsData>(object : TypeToken<ImpressionsData>() {}.type)

        /**
         * The list is read-only, so each += replaces it with a new list holding one more
         * impression.
         */
        private var impressions: List<Impression> = emptyList()

        /**
         * An impression of exactly MIN_DURATION_FOR_IMPRESSION or less is dropped. Its deviceTime
         * is the moment viewing began: with a 5-second duration, deviceTime is now minus 5
         * seconds.
         */
        override fun addImpression(
            id: String,
            hasAccessToArticle: Boolean,
            duration: Duration,
            metadata: PeAnalyticsMetadata,
            click: Boolean,
        ): Builder = apply {
            // Impressions not longer than the minimum duration are ignored
            id.takeIf { (duration <= MIN_DURATION_FOR_IMPRESSION).not() }?.let { articleId ->
                impressions += sequenceOfNotNull(
                    Impression.create(
                        id = articleId,
                        hasAccessToArticle = hasAccessToArticle,
                        deviceTime = Timestamp.AbsoluteTime.now() - duration,
                        duration = duration,
                        metadata = metadata,
                        click = click,
                    ),
                )
            }
        }

        override fun sendImpressions() {
            if (impressions.isEmpty()) {
                return
            }
            // A missing profile or missing subscription details counts as not a subscriber.
            val isSubscriber = safe.userProfile?.subscriptionDetails?.isSubscriber ?: false
            // County and city codes that fail isNumeric become null. Numeric codes pass through
            // Int before build turns them back into strings, so "091" is sent as "91".
            val data = build(
                profileId = profileId(),
                county = garlerenHelper.countyCode?.takeIf { it.isNumeric() }?.toInt(),
                city = garlerenHelper.cityCode?.takeIf { it.isNumeric() }?.toInt(),
                subscriptions = safe.subscriptions(),
                loggedIn = safe.isLoggedIn,
                isSubscriber = isSubscriber,
            )
            // The serialized JSON is logged verbatim before it becomes the request body.
            val body = impressionsDataAdapter.toJson(data).logv(logger) {
                "Impressions JSON: $it"
            }.toRequestBody(MEDIA_TYPE_JSON)
            // FORCE_NETWORK keeps the POST from being answered by any HTTP cache.
            val request = Request.Builder()
                .post(body).finalUrl(
                    personalizationAnalyticsEngine.impressionsUrl,
                )
                .cacheControl(CacheControl.FORCE_NETWORK)
                .build()
            request.send(network)
        }

        /**
         * deviceTime here is the send time in Unix form, separate from each impression's own start
         * time. The platform is always "android".
         */
        fun build(
            profileId: String,
            county: Int?,
            city: Int?,
            subscriptions: List<String>,
            loggedIn: Boolean,
            isSubscriber: Boolean,
        ) = ImpressionsData(
            brand = analyticsBrand,
            deviceTime = Timestamp.AbsoluteTime.now().toUnix,
            profileId = profileId,
            source = source,
            platform = "android",
            impressions = impressions,
            county = county?.toString(),
            city = city?.toString(),
            subscriptions = subscriptions,
            loggedIn = loggedIn,
            isSubscriber = isSubscriber,
            testGroup = testGroup,
            viewportSize = viewportSize,
            visitId = visitId.value,
            consents = consents,
        )
    }
}
