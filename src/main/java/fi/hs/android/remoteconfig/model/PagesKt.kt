/*
 * Builds the Moshi adapter factories that decode remote-config pages, and reads the configured
 * page lists into a Pages object. Page JSON is decoded by the polymorphic factory, which picks a
 * subtype from the "type" field. The first factory wraps that result so a page that fails to map
 * becomes a shared unknown placeholder, as the doc comment describes. The enum factories turn
 * unrecognised names into UNKNOWN. Parser.pages then drops those placeholders and any feature page
 * whose feature type is unknown.
 */
package fi.hs.android.remoteconfig.model

import com.google.gson.reflect.TypeToken
import com.fenravo.android.moshi.DefaultOnDataMismatchAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.internal.Util

import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.Key
import fi.hs.android.remoteconfig.Parser

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import mu.KotlinLogging


/**
 * Moshi factories for parsing pages, falling back to unknown values on data mismatches.
 */
internal fun getPagesJsonFactories(): List<JsonAdapter.Factory> {
    // A single placeholder is created for each call and handed to every wrapped page adapter, so
    // Parser.pages can remove placeholders with a type check.
    val unknownPage = getUnknown()
    return listOf(
        // RemoteConfig.Page
        object : JsonAdapter.Factory {
            private val baseType: Type = object : TypeToken<RemoteConfig.Page>() {}.type

            override fun create(requestedType: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // This factory claims only exactly RemoteConfig.Page. nextAdapter skips this
                // factory, so the request falls through to the polymorphic factory listed after
                // it, and that adapter gets wrapped. This depends on this factory coming first in
                // the list.
                return if (Util.typesMatch(baseType, requestedType)) {
                    moshi.nextAdapter<RemoteConfig.Page>(this, baseType, annotations)
                        ?.let { DefaultOnDataMismatchAdapter(it, unknownPage) }
                } else null
            }
        },

        // Polymorphic JsonAdapter for RemoteConfig.Page
        PolymorphicJsonAdapterFactory.of(RemoteConfig.Page::class.java, "type")
            .withSubtype(FeedPage::class.java, "feed")
            .withSubtype(FeaturePage::class.java, "feature")
            .withSubtype(WebViewPage::class.java, "webview")
            .withSubtype(LinkPage::class.java, "link"),

        // FeedType
        object : JsonAdapter.Factory {
            // Claims only the unannotated FeedType, so an unknown name decodes to FeedType.UNKNOWN
            // instead of failing.
            override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
                if (annotations.isEmpty() && Util.typesMatch(type, RemoteConfig.Page.FeedType::class.java)) {
                    EnumJsonAdapter.create(RemoteConfig.Page.FeedType::class.java)
                        .withUnknownFallback(RemoteConfig.Page.FeedType.UNKNOWN)
                } else null
        },

        // FeatureType
        object : JsonAdapter.Factory {
            // Same pattern as FeedType, falling back to FeatureType.UNKNOWN.
            override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
                if (annotations.isEmpty() && Util.typesMatch(type, RemoteConfig.Page.FeatureType::class.java)) {
                    EnumJsonAdapter.create(RemoteConfig.Page.FeatureType::class.java)
                        .withUnknownFallback(RemoteConfig.Page.FeatureType.UNKNOWN)
                } else null
        },

        // TopBarWidget
        object : JsonAdapter.Factory {
            // Same pattern, falling back to TopBarWidget.UNKNOWN for widget names the enum lacks.
            override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
                if (annotations.isEmpty() && Util.typesMatch(type, RemoteConfig.Page.TopBarWidget::class.java)) {
                    EnumJsonAdapter.create(RemoteConfig.Page.TopBarWidget::class.java)
                        .withUnknownFallback(RemoteConfig.Page.TopBarWidget.UNKNOWN)
                } else null
        },
    )
}

/**
 * Builds a new Set<RemoteConfig.Page> type on every read; it is passed to parseSplitJson for each
 * key.
 */
private val type: ParameterizedType
    get() = Types.newParameterizedType(Set::class.java, RemoteConfig.Page::class.java)

/**
 * Each of the four keys yields a sequence of page sets, and the two flatten calls merge them into
 * one stream of pages. For example, a feed key giving sets of 3 and 2 pages contributes 5 pages
 * before filtering. toSet drops duplicates across keys as defined by the page classes' equals.
 */
internal fun Parser.pages(splitTests: RemoteConfig.SplitTests): RemoteConfig.Pages =
    Pages(
        sequenceOf(Key.FEED_PAGES, Key.FEATURE_PAGES, Key.WEBVIEW_PAGES, Key.LINK_PAGES)
            .map<Key, Sequence<Set<RemoteConfig.Page>>> { key -> parseSplitJson(key, type) }
            .flatten()
            .flatten()
            .filterNot { it is RemoteConfig.Page.Unknown }
            .filterNot { it is FeaturePage && it.featureType == RemoteConfig.Page.FeatureType.UNKNOWN }
            .toSet(),
        splitTests
    )

/**
 * The empty id and name mean a lookup by a real id will not match it, and it reports no feed or
 * feature membership.
 */
private fun getUnknown() = object : RemoteConfig.Page.Unknown() {
    override val id: String = ""
    override val name: String = ""
    override fun isFeed(feedType: RemoteConfig.Page.FeedType) = false
    override fun isFeature(featureType: RemoteConfig.Page.FeatureType) = false
    override var splitTestVariant: String? = null
    override var description: String? = null
    override val topBarWidgets: List<RemoteConfig.Page.TopBarWidget> = listOf()
}
