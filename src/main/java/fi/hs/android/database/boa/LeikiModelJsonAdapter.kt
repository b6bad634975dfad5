/*
 * Reads and writes LeikiModel as a JSON object with seven fixed keys. fromJson matches each key
 * against options and records in a bit mask which keys it has seen. It then builds the model
 * either through the plain constructor or through the Kotlin defaults constructor, so that absent
 * keys take the class's default values. toJson writes every property in the same order as options.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LeikiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LeikiModel>() {
    /**
     * The position of a name in this list is the value that selectName returns, and it picks the
     * matching case in fromJson, so the list and those cases must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("articleId", "kwLoc", "kwComp",
        "kwInd", "kwCont", "kwIab2", "brandsf")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "articleId")

    /**
     * One adapter serves all six list properties; the last argument only names a property for
     * error messages.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "kwLoc")

    /**
     * fromJson fills this on first use; Volatile makes the cached constructor visible to other
     * threads, and two threads racing only look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<LeikiModel>? = null

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("LeikiModel").append(')')
        }

    override fun fromJson(reader: JsonReader): LeikiModel {
        var articleId: String? = null
        var kwLoc: List<String>? = null
        var kwComp: List<String>? = null
        var kwInd: List<String>? = null
        var kwCont: List<String>? = null
        var kwIab2: List<String>? = null
        var brandsf: List<String>? = null
        // Bit i stands for the i-th constructor parameter and starts set; reading a key clears its
        // bit, so a bit still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so unknown
                    // fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    articleId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // An explicit JSON null for a list throws, unlike articleId, where a null is
                    // kept.
                    kwLoc = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kwLoc",
                        "kwLoc", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    kwComp = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kwComp",
                        "kwComp", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    kwInd = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kwInd",
                        "kwInd", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    kwCont = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kwCont",
                        "kwCont", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    kwIab2 = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kwIab2",
                        "kwIab2", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    brandsf = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandsf",
                        "brandsf", reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low seven bits cleared is -128, which means all seven keys were present.
        // Example: if only kwLoc is missing, bit 1 stays set, mask0 is -126, and the else branch
        // runs.
        if (mask0 == -128) {
            @Suppress("UNCHECKED_CAST")
            return LeikiModel(
                articleId,
                kwLoc as List<String>,
                kwComp as List<String>,
                kwInd as List<String>,
                kwCont as List<String>,
                kwIab2 as List<String>,
                brandsf as List<String>
            )
        } else {
            // This constructor takes the seven values, the mask and a marker; for each set mask
            // bit it ignores the passed value, which is null there, and uses that property's
            // default instead.
            val localConstructor: Constructor<LeikiModel> = this.constructorRef ?:
            LeikiModel::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    List::class.java, List::class.java, List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                articleId,
                kwLoc,
                kwComp,
                kwInd,
                kwCont,
                kwIab2,
                brandsf,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: LeikiModel?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // articleId is written even when it is null; whether that null reaches the output depends
        // on the writer's null setting.
        writer.name("articleId")
        nullableStringAdapter.toJson(writer, value_.articleId)

        writer.name("kwLoc")
        listOfStringAdapter.toJson(writer, value_.kwLoc)

        writer.name("kwComp")
        listOfStringAdapter.toJson(writer, value_.kwComp)

        writer.name("kwInd")
        listOfStringAdapter.toJson(writer, value_.kwInd)

        writer.name("kwCont")
        listOfStringAdapter.toJson(writer, value_.kwCont)

        writer.name("kwIab2")
        listOfStringAdapter.toJson(writer, value_.kwIab2)

        writer.name("brandsf")
        listOfStringAdapter.toJson(writer, value_.brandsf)

        writer.endObject()
    }
}
