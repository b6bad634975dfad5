/*
 * Reads and writes LiveArticleModel as a JSON object with isLive and liveTitle. fromJson clears
 * bit 0 of a mask when it reads isLive. With that bit cleared it calls the constructor directly,
 * otherwise a cached reflective constructor lets isLive take its default.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiveArticleModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiveArticleModel>() {
    /**
     * Index 0 is isLive and index 1 is liveTitle, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLive", "liveTitle")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isLive")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "liveTitle")

    @Volatile
    private var constructorRef: Constructor<LiveArticleModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LiveArticleModel)"

    override fun fromJson(reader: JsonReader): LiveArticleModel {
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask: Int = -1
        var isLive: Boolean = false
        // liveTitle has no default, so if it is absent it is passed as null.
        var liveTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isLive = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isLive", "isLive", reader)
                    // Cleared only when isLive is present and non-null, because a JSON null throws
                    // before this line.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> liveTitle = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, JSON holding only liveTitle leaves mask at -1, so this branch is skipped
        // and the reflective constructor is called with mask -1.
        if (mask == 0xfffffffe.toInt()) {
            return LiveArticleModel(isLive = isLive, liveTitle = liveTitle)
        }
        // Looked up once and stored in constructorRef, its parameters are isLive, liveTitle, the
        // int mask and the default-constructor marker.
        val constructor: Constructor<LiveArticleModel> = this.constructorRef
            ?: LiveArticleModel::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE, String::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return constructor.newInstance(isLive, liveTitle, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: LiveArticleModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("isLive")
            this.booleanAdapter.toJson(writer, value_.isLive)
            writer.name("liveTitle")
            this.nullableStringAdapter.toJson(writer, value_.liveTitle)
            writer.endObject()
        }
    }
}
