/*
 * Converts CrumbModel to and from a JSON object with Moshi. fromJson maps each name to a branch
 * index and hands the value to one of three shared adapters. It records in mask0 whether "marks"
 * was seen, then builds the result with either the primary constructor or Kotlin's
 * default-argument constructor. That second constructor is found by reflection once and cached in
 * constructorRef. toJson writes the six properties in a fixed order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CrumbModelJsonAdapter(moshi: Moshi) : JsonAdapter<CrumbModel>() {
    /**
     * Indices 0 to 5 here must match the branches in fromJson, so reordering names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "href", "type",
            "marks", "assetId", "tagId")

    /**
     * Shared by content and type, which must not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    /**
     * Shared by href, assetId and tagId, which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "href")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "marks")

    /**
     * Volatile so another thread sees the cached constructor; two first calls racing may each look
     * it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CrumbModel>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CrumbModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CrumbModel {
        var content: String? = null
        var href: String? = null
        var type: String? = null
        var marks: List<String>? = null
        var assetId: String? = null
        var tagId: String? = null
        // Bit 3 is cleared once "marks" has been read; otherwise the default is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                    }
                // An explicit JSON null throws at once; a name that never appears is reported
                // later by missingProperty.
                0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader)
                1 -> {
                    // An explicit null and a missing name both leave href null.
                    href = nullableStringAdapter.fromJson(reader)
                    }
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                3 -> {
                    marks = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "marks", "marks", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                    }
                4 -> {
                    assetId = nullableStringAdapter.fromJson(reader)
                    }
                5 -> {
                    tagId = nullableStringAdapter.fromJson(reader)
                    }
            }
        }
        reader.endObject()
        // Clearing bit 3 from -1 gives 0xfffffff7, which is -9; equality means "marks" was read,
        // so the plain constructor can take every value.
        return if (mask0 == 0xfffffff7.toInt()) {
            CrumbModel(
                content = content ?: throw Util.missingProperty("content", "content", reader),
                href = href,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                marks = marks as List<String>,
                assetId = assetId,
                tagId = tagId
            )
        } else {
            // Reached when "marks" was absent; the looked-up signature is the six properties plus
            // the Int mask and the marker type.
            constructorRef ?: CrumbModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        constructorRef = it
                        }
            // Passing mask0 with bit 3 still set makes the constructor replace the null marks with
            // its default empty list; the trailing null fills the marker slot.
            val result = constructorRef!!.newInstance(
                content ?: throw Util.missingProperty("content", "content", reader),
                href,
                type ?: throw Util.missingProperty("type", "type", reader),
                marks,
                assetId,
                tagId,
                mask0,
                null
            )
            result
        }
    }

    override fun toJson(writer: JsonWriter, value_: CrumbModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, with nullable fields passed through
        // unchanged.
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("href")
        nullableStringAdapter.toJson(writer, value_.href)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("marks")
        listOfStringAdapter.toJson(writer, value_.marks)
        writer.name("assetId")
        nullableStringAdapter.toJson(writer, value_.assetId)
        writer.name("tagId")
        nullableStringAdapter.toJson(writer, value_.tagId)
        writer.endObject()
    }
}
