/*
 * Reads and writes LinkModel as a JSON object with nine named properties, handing each value to a
 * Moshi adapter picked by its type. fromJson records in a bit mask which of picture and
 * showPaywall it read. When both were read it calls the constructor directly. Otherwise it uses a
 * reflective constructor, looked up once and cached, so that the missing ones take their Kotlin
 * defaults.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LinkModel>() {
    /**
     * The order fixes the index that selectName returns, and the when branches in fromJson match
     * on that index, so any renaming or reordering here must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "date", "mainHeader",
        "storyLogo", "picture", "paidType", "showPaywall", "sectionName", "sectionTheme")

    /**
     * Shared by id and mainHeader, and fromJson rejects a JSON null read through it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "date")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "storyLogo")

    private val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
        moshi.adapter(BoaPictureModel::class.java, emptySet(), "picture")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "showPaywall")

    @Volatile
    private var constructorRef: Constructor<LinkModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LinkModel)"

    override fun fromJson(reader: JsonReader): LinkModel {
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask: Int = -1
        var id: String? = null
        var date: Long? = null
        var mainHeader: String? = null
        var storyLogo: String? = null
        var picture: BoaPictureModel? = null
        var paidType: String? = null
        // When showPaywall is absent its bit stays set and the constructor that takes the mask
        // ignores this value.
        var showPaywall: Boolean = false
        var sectionName: String? = null
        var sectionTheme: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Names outside options are skipped together with their values, so unknown
                    // properties are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null here fails at once, while an absent id instead fails after the loop
                // with a missing-property error.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id", reader)
                1 -> date = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "date",
                    "date", reader)
                2 -> mainHeader = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mainHeader", "mainHeader", reader)
                3 -> storyLogo = this.nullableStringAdapter.fromJson(reader)
                4 -> {
                    picture = this.nullableBoaPictureModelAdapter.fromJson(reader)
                    // Clears bit 4 (0x10) even when the value is JSON null, so an explicit null
                    // overrides the default.
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> paidType = this.nullableStringAdapter.fromJson(reader)
                6 -> {
                    showPaywall = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showPaywall", "showPaywall", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> sectionName = this.nullableStringAdapter.fromJson(reader)
                8 -> sectionTheme = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // 0xffffffaf is -1 with bits 4 and 6 cleared, meaning both tracked properties were read,
        // so every argument is known and no reflection is needed.
        if (mask == 0xffffffaf.toInt()) {
            return LinkModel(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                date = date ?: throw Util.missingProperty("date", "date", reader),
                mainHeader = mainHeader ?: throw Util.missingProperty("mainHeader",
                    "mainHeader", reader),
                storyLogo = storyLogo,
                picture = picture,
                paidType = paidType,
                showPaywall = showPaywall,
                sectionName = sectionName,
                sectionTheme = sectionTheme)
        }
        // The signature is the nine properties plus an int mask and the default-constructor marker
        // type, and a set bit makes that parameter take its default. For example, reading only
        // picture leaves mask 0xffffffef, so showPaywall takes its default.
        val constructor: Constructor<LinkModel> = this.constructorRef
            ?: LinkModel::class.java.getDeclaredConstructor(String::class.java,
                java.lang.Long.TYPE, String::class.java, String::class.java,
                BoaPictureModel::class.java, String::class.java, java.lang.Boolean.TYPE,
                String::class.java, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required properties are checked before the call, so a missing id fails before any
        // reflective construction.
        return constructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
            date ?: throw Util.missingProperty("date", "date", reader),
            mainHeader ?: throw Util.missingProperty("mainHeader", "mainHeader", reader),
            storyLogo, picture, paidType, showPaywall, sectionName,
            sectionTheme, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: LinkModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Writes all nine names in a fixed order, and whether null optional values appear
            // follows the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("id")
            this.stringAdapter.toJson(writer, value_.id)
            writer.name("date")
            this.longAdapter.toJson(writer, value_.date)
            writer.name("mainHeader")
            this.stringAdapter.toJson(writer, value_.mainHeader)
            writer.name("storyLogo")
            this.nullableStringAdapter.toJson(writer, value_.storyLogo)
            writer.name("picture")
            this.nullableBoaPictureModelAdapter.toJson(writer, value_.picture)
            writer.name("paidType")
            this.nullableStringAdapter.toJson(writer, value_.paidType)
            writer.name("showPaywall")
            this.booleanAdapter.toJson(writer, value_.showPaywall)
            writer.name("sectionName")
            this.nullableStringAdapter.toJson(writer, value_.sectionName)
            writer.name("sectionTheme")
            this.nullableStringAdapter.toJson(writer, value_.sectionTheme)
            writer.endObject()
        }
    }
}
