/*
 * Converts EditorialBoardInfo to and from a JSON object of six optional strings. Reading matches
 * each name against a fixed options table, stores the value and clears that field's bit in a mask,
 * skipping unknown names with their values. If every field was seen, the primary constructor is
 * called; otherwise a defaults constructor found by reflection, cached after first use, receives
 * the mask so absent fields take their declared defaults. Writing emits all six names in a fixed
 * order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@kotlin.Suppress("DEPRECATION", "unused")
class EditorialBoardInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EditorialBoardInfo>() {

    /**
     * selectName returns an index into this list, so entries 0 to 5 must line up with the when
     * branches and mask bits 1, 2, 4, 8, 16 and 32.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "editorInChiefNames", "editorInChiefTitle",
        "managingEditorsNames", "managingEditorsTitle",
        "seniorEditorInChiefNames", "seniorEditorInChiefTitle")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "editorInChiefNames")

    @Volatile
    private var constructorRef: Constructor<EditorialBoardInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(EditorialBoardInfo)"
    }

    override fun fromJson(reader: JsonReader): EditorialBoardInfo {
        var editorInChiefNames: String? = null
        var editorInChiefTitle: String? = null
        var managingEditorsNames: String? = null
        var managingEditorsTitle: String? = null
        var seniorEditorInChiefNames: String? = null
        var seniorEditorInChiefTitle: String? = null
        // All bits are set at the start; reading a field, even an explicit null, clears its bit,
        // so a bit still set later marks that field as absent.
        var `_mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    editorInChiefNames = nullableStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (1.inv())
                }
                1 -> {
                    editorInChiefTitle = nullableStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (2.inv())
                }
                2 -> {
                    managingEditorsNames = nullableStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (4.inv())
                }
                3 -> {
                    managingEditorsTitle = nullableStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (8.inv())
                }
                4 -> {
                    seniorEditorInChiefNames = nullableStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (16.inv())
                }
                5 -> {
                    seniorEditorInChiefTitle = nullableStringAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (32.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with the six low bits cleared is -64, so this branch runs only when every field
        // appeared in the JSON.
        return if (`_mask0` == -64) {
            EditorialBoardInfo(
                editorInChiefNames = editorInChiefNames,
                editorInChiefTitle = editorInChiefTitle,
                managingEditorsNames = managingEditorsNames,
                managingEditorsTitle = managingEditorsTitle,
                seniorEditorInChiefNames = seniorEditorInChiefNames,
                seniorEditorInChiefTitle = seniorEditorInChiefTitle
            )
        } else {
            // Example: JSON with only editorInChiefNames leaves the mask at -2, so the other five
            // parameters fall back to their defaults.
            val localConstructor: Constructor<EditorialBoardInfo> = this.constructorRef ?: EditorialBoardInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the defaults constructor.
            localConstructor.newInstance(
                editorInChiefNames,
                editorInChiefTitle,
                managingEditorsNames,
                managingEditorsTitle,
                seniorEditorInChiefNames,
                seniorEditorInChiefTitle,
                `_mask0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EditorialBoardInfo?) {
        // A null root is rejected here; callers wanting JSON null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, null or not, so the set of keys does not depend on which
        // fields hold values.
        writer.beginObject()
        writer.name("editorInChiefNames")
        nullableStringAdapter.toJson(writer, value.editorInChiefNames)
        writer.name("editorInChiefTitle")
        nullableStringAdapter.toJson(writer, value.editorInChiefTitle)
        writer.name("managingEditorsNames")
        nullableStringAdapter.toJson(writer, value.managingEditorsNames)
        writer.name("managingEditorsTitle")
        nullableStringAdapter.toJson(writer, value.managingEditorsTitle)
        writer.name("seniorEditorInChiefNames")
        nullableStringAdapter.toJson(writer, value.seniorEditorInChiefNames)
        writer.name("seniorEditorInChiefTitle")
        nullableStringAdapter.toJson(writer, value.seniorEditorInChiefTitle)
        writer.endObject()
    }
}
