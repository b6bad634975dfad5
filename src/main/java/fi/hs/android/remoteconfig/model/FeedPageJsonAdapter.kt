/*
 * Converts FeedPage objects to and from JSON objects with Moshi. The constructor builds one child
 * adapter per value type, and fromJson and toJson reuse those adapters on every call. fromJson
 * reads keys in any order into local variables and checks the required values after the object
 * closes. It then builds FeedPage through its primary constructor, or, when any defaulted value
 * was absent, through a reflective constructor cached in constructorRef. toJson writes all ten
 * keys in a fixed order.
 */
package fi.hs.android.remoteconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fi.hs.android.common.api.config.RemoteConfig
import java.lang.reflect.Constructor

/** Moshi adapter for fi.hs.android.remoteconfig.model.FeedPage class annotated with @JsonClass(generateAdapter = true) */
@Suppress("NullableProblems", "unused")
class FeedPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedPage>() {

    /**
     * The position of each key fixes the index selectName returns, so each entry must stay in step
     * with its branch in fromJson; for example "feedType" is index 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "description", "id", "topBarWidgets", "splitTestVariant",
            "feedType", "url", "onboardingCardStack", "sendPersonalizedAnalytics",
            "articleImpressionSource")

    /**
     * Shared by name, id and url, whose values may not be null; fromJson rejects a null result
     * from this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Used for the three optional strings (description, splitTestVariant and
     * articleImpressionSource), where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    private val listOfTopBarWidgetAdapter: JsonAdapter<List<RemoteConfig.Page.TopBarWidget>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RemoteConfig.Page.TopBarWidget::class.java), emptySet(), "topBarWidgets")

    private val feedTypeAdapter: JsonAdapter<RemoteConfig.Page.FeedType> =
            moshi.adapter(RemoteConfig.Page.FeedType::class.java, emptySet(), "feedType")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "onboardingCardStack")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "sendPersonalizedAnalytics")

    @Volatile
    private var constructorRef: Constructor<FeedPage>? = null

    /**
     * Capacity 30 is the exact length of "GeneratedJsonAdapter(FeedPage)": 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("FeedPage").append(')') }


    override fun fromJson(reader: JsonReader): FeedPage = reader.run {
        var name: String? = null
        var description: String? = null
        var id: String? = null
        var topBarWidgets: List<RemoteConfig.Page.TopBarWidget>? = null
        var splitTestVariant: String? = null
        var feedType: RemoteConfig.Page.FeedType? = null
        var url: String? = null
        var onboardingCardStack: List<String>? = null
        // Starts as false, not null, so the reflective call below can unbox it into the primitive
        // boolean parameter when the key is absent; the mask then makes the constructor ignore
        // this value.
        var sendPersonalizedAnalytics: Boolean? = false
        var articleImpressionSource: String? = null
        // All bits start set; reading topBarWidgets, onboardingCardStack or
        // sendPersonalizedAnalytics clears bit 3, 7 or 8, which matches that parameter's position.
        var mask0 = -1
        beginObject()
        while (hasNext()) {
            // If a key repeats, it is read again and the later value overwrites the earlier one.
            when (selectName(options)) {
                // For a required key, an explicit JSON null fails here, while an absent key fails
                // later through missingProperty.
                0 -> name = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("name",
                        "name", this)
                1 -> description = nullableStringAdapter.fromJson(this)
                2 -> id = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("id", "id",
                        this)
                3 -> {
                    topBarWidgets = listOfTopBarWidgetAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("topBarWidgets", "topBarWidgets", this)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> splitTestVariant = nullableStringAdapter.fromJson(this)
                5 -> feedType = feedTypeAdapter.fromJson(this) ?: throw
                        Util.unexpectedNull("feedType", "feedType", this)
                6 -> url = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("url", "url",
                        this)
                7 -> {
                    onboardingCardStack = listOfStringAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("onboardingCardStack", "onboardingCardStack", this)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    sendPersonalizedAnalytics = booleanAdapter.fromJson(this) ?: throw
                            Util.unexpectedNull("sendPersonalizedAnalytics",
                            "sendPersonalizedAnalytics", this)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> articleImpressionSource = nullableStringAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // When all three defaulted keys were read, -1 with bits 3, 7 and 8 cleared (0x8 + 0x80 +
        // 0x100 = 0x188) leaves 0xfffffe77, so the primary constructor receives every value
        // directly.
        if (mask0 == 0xfffffe77.toInt()) {
            FeedPage(
                name = name ?: throw Util.missingProperty("name", "name", this),
                description = description,
                id = id ?: throw Util.missingProperty("id", "id", this),
                topBarWidgets = topBarWidgets as List<RemoteConfig.Page.TopBarWidget>,
                splitTestVariant = splitTestVariant,
                feedType = feedType ?: throw Util.missingProperty("feedType", "feedType", this),
                url = url ?: throw Util.missingProperty("url", "url", this),
                onboardingCardStack = onboardingCardStack as List<String>,
                sendPersonalizedAnalytics = sendPersonalizedAnalytics!!,
                articleImpressionSource = articleImpressionSource
            )
        } else {
            // At least one defaulted key was missing, so this uses Kotlin's synthetic constructor:
            // the ten usual parameters plus the int mask and a marker. For each parameter whose
            // mask bit is still set, it uses FeedPage's declared default instead of the value
            // passed.
            val localConstructor: Constructor<FeedPage> = this@FeedPageJsonAdapter.constructorRef ?:
                    FeedPage::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, String::class.java,
                    RemoteConfig.Page.FeedType::class.java, String::class.java, List::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@FeedPageJsonAdapter.constructorRef = it }
            // Required values are checked here as well, so a missing name, id, feedType or url
            // fails the same way in both branches.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", this),
                description,
                id ?: throw Util.missingProperty("id", "id", this),
                topBarWidgets,
                splitTestVariant,
                feedType ?: throw Util.missingProperty("feedType", "feedType", this),
                url ?: throw Util.missingProperty("url", "url", this),
                onboardingCardStack,
                sendPersonalizedAnalytics,
                articleImpressionSource,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }


    /**
     * Every defaulted key is always written, so output read back through fromJson clears all three
     * mask bits and takes the primary-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: FeedPage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("name")
            stringAdapter.toJson(writer, value.name)
            name("description")
            nullableStringAdapter.toJson(writer, value.description)
            name("id")
            stringAdapter.toJson(writer, value.id)
            name("topBarWidgets")
            listOfTopBarWidgetAdapter.toJson(writer, value.topBarWidgets)
            name("splitTestVariant")
            nullableStringAdapter.toJson(writer, value.splitTestVariant)
            name("feedType")
            feedTypeAdapter.toJson(writer, value.feedType)
            name("url")
            stringAdapter.toJson(writer, value.url)
            name("onboardingCardStack")
            listOfStringAdapter.toJson(writer, value.onboardingCardStack)
            name("sendPersonalizedAnalytics")
            booleanAdapter.toJson(writer, value.sendPersonalizedAnalytics)
            name("articleImpressionSource")
            nullableStringAdapter.toJson(writer, value.articleImpressionSource)
            endObject()
        }
    }

}
