/*
 * Converts LocalNewsBoxModel to and from a JSON object with keys url, areas and segments, handing
 * each value to a Moshi adapter for its type. Reading fills nullable locals and tracks in a bit
 * mask whether areas appeared. It then builds the model either through its primary constructor or
 * through a reflectively found default-arguments constructor, which is cached in constructorRef.
 * Writing always emits all three keys.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalNewsBoxModelJsonAdapter(moshi: Moshi) : JsonAdapter<LocalNewsBoxModel>() {
    /**
     * Key order sets the indices selectName returns below: 0 for url, 1 for areas, 2 for segments.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "areas", "segments")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "url")
    private val listOfAreaModelAdapter: JsonAdapter<List<LocalNewsBoxModel.AreaModel>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LocalNewsBoxModel.AreaModel::class.java), setOf(),
            "areas")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), setOf(), "segments")

    override fun toString(): String {
        // Capacity 39 is exactly the result length: 21 for the prefix, 17 for the class name and 1
        // for the closing parenthesis.
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("LocalNewsBoxModel").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): LocalNewsBoxModel {
        var url: String? = null
        var areas: List<LocalNewsBoxModel.AreaModel>? = null
        var segments: List<String>? = null
        // All bits set means no defaulted parameter has been supplied yet; bit 1 stands for areas,
        // the second constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value; an explicit JSON null is
                    // rejected here, while an absent key is only caught after the loop.
                    url = this.stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }
                1 -> {
                    areas = this.listOfAreaModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areas", "areas",
                        reader)
                    // Clearing bit 1 records that areas was given; for example, -1 becomes
                    // 0xFFFFFFFD.
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    segments = this.listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segments",
                        "segments", reader)
                }
            }
        }
        reader.endObject()
        // Mask 0xFFFFFFFD means areas was read, so every argument is known and the plain
        // constructor suffices; the cast holds because that bit is cleared only after a non-null
        // read.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            LocalNewsBoxModel(url ?: throw Util.missingProperty("url", "url", reader),
                areas as List<LocalNewsBoxModel.AreaModel>,
                segments ?: throw Util.missingProperty("segments", "segments", reader))
        } else {
            // Without areas, as in {"url":"u","segments":[]}, the mask stays -1. This constructor
            // takes the mask and a marker after the three values, which lets Kotlin substitute
            // emptyList() for areas; the lookup is done once and then stored.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<LocalNewsBoxModel> = this.constructorRef
                ?: LocalNewsBoxModel::class.java.getDeclaredConstructor(
                    *arrayOf(
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ))
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                url ?: throw Util.missingProperty("url", "url", reader),
                areas,
                segments ?: throw Util.missingProperty("segments", "segments", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: LocalNewsBoxModel?) {
        // Nullable values must go through nullSafe(), which handles null before this adapter is
        // reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)
        writer.name("areas")
        this.listOfAreaModelAdapter.toJson(writer, value_.areas)
        writer.name("segments")
        this.listOfStringAdapter.toJson(writer, value_.segments)
        writer.endObject()
    }

    /**
     * Volatile, so a constructor stored by one thread is visible to other threads that read it
     * without a lock.
     */
    @Volatile
    private var constructorRef: Constructor<LocalNewsBoxModel>? = null
}
