/*
 * Turns parsed lane wrappers into a flat list of lane items, and supplies the Moshi factories that
 * parse those wrappers. Wrappers are decoded by choosing a subtype from the JSON "type" label, and
 * mismatching data is replaced by one shared UnknownModelWrapper. Unwrapping then drops wrappers
 * that hold no item and merges runs of adjacent Ticker entries into single TickersModel entries.
 */
package fi.hs.android.database.boa

import com.fenravo.android.moshi.DefaultOnDataMismatchAdapter
import com.fenravo.android.throwIfDebug
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.internal.Util
import fi.hs.android.common.api.model.LaneItem
import fi.hs.android.common.api.model.Ticker
import java.lang.reflect.Type

fun List<LaneItemWrapper>.unwrapToLaneItems(): List<LaneItem> {
    // A wrapper whose laneItem is null goes through throwIfDebug, whose block yields null, so
    // filterNotNull drops it.
    val rawList = map { laneItemWrapper ->
        laneItemWrapper.laneItem ?: throwIfDebug("unknown type in LaneItemWrapper") { null }
    }.filterNotNull()

    return rawList.toLaneItems()
}

/**
 * Example: [A, Ticker t1, Ticker t2, B, Ticker t3] becomes [A, TickersModel(t1, t2), B,
 * TickersModel(t3)]; a Ticker only joins a TickersModel that sits directly before it.
 */
fun List<LaneItemRaw>.toLaneItems() = fold(emptyList<LaneItem>()) { acc, laneItem ->
    val lastItem = acc.lastOrNull()

    when {
        // The Ticker cases come before the general LaneItem case, so a Ticker is never appended on
        // its own.
        lastItem is TickersModel && laneItem is Ticker -> {
            // Sort of a hack since TickersModel has a MutableList<Ticker> and here we'd like to put in all Ticker
            // objects into the same model
            lastItem.apply { add(laneItem) }
            acc
        }
        laneItem is Ticker -> acc.plusElement(TickersModel(mutableListOf(laneItem)))
        laneItem is LaneItem -> acc + laneItem
        else -> throwIfDebug("laneItem is not a LaneItem or Ticker") { acc }
    }
}

fun getLaneItemJsonFactories(): List<JsonAdapter.Factory> {
    // A single instance is shared by every fallback this factory produces.
    val defaultValue = UnknownModelWrapper()
    return listOf(
        // Wraps the LaneItemWrapper adapter so that mismatching data falls back to UnknownModelWrapper
        object : JsonAdapter.Factory {
            val baseType: Type = LaneItemWrapperTypeToken().type

            override fun create(requestedType: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
                // Returning null lets Moshi try other factories for any type other than
                // LaneItemWrapper.
                if (!Util.typesMatch(baseType, requestedType)) {
                    return null
                }
                // nextAdapter looks only at factories after this one, so the polymorphic factory
                // below has to be registered after it.
                val adapter = moshi.nextAdapter<LaneItemWrapper>(this, baseType, annotations) ?: return null
                return DefaultOnDataMismatchAdapter(adapter, defaultValue)
            }
        },
        PolymorphicJsonAdapterFactory.of(LaneItemWrapper::class.java, "type")
            .withSubtype(TeaserModelWrapper::class.java, "teaser")
            .withSubtype(TickerModelWrapper::class.java, "ticker")
            .withSubtype(AdModelWrapper::class.java, "ad")
            .withSubtype(LocalNewsBoxModelWrapper::class.java, "localNewsBox")
            .withSubtype(SuggestedTagsModelWrapper::class.java, "suggestedTags")
            .withSubtype(FollowedTagsModelWrapper::class.java, "followedTags")
            .withSubtype(EditionCoverModelWrapper::class.java, "editionCover")
            .withSubtype(TeaserListModelWrapper::class.java, "teaserList")
            .withSubtype(StockTickerModelWrapper::class.java, "stockTicker")
    )
}
