/*
 * Converts TagModel to and from a JSON object. id and title must be present and non-null strings,
 * and picture is optional. Unrecognized keys are skipped, and toJson writes all three fields in
 * order.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class TagModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TagModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "picture",
    )

    /**
     * One String adapter serves both id and title, since each is a required non-null string.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableBoaPictureModelAdapter: JsonAdapter<BoaPictureModel?> =
        moshi.adapter(BoaPictureModel::class.java, emptySet(), "picture")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TagModel").append(')')
    }

    override fun fromJson(reader: JsonReader): TagModel {
        // Null after the loop means the key was absent, which is fatal for id and title only.
        var id: String? = null
        var title: String? = null
        var picture: BoaPictureModel? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "id":null fails here with unexpectedNull, before the object has been fully read.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 ->
                    picture = nullableBoaPictureModelAdapter.fromJson(reader)

                -1 -> {
                    // Unknown keys are consumed with their values so parsing can continue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Example: {"id":"x"} reads id but throws missingProperty for title.
        return TagModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            picture = picture,
        )
    }

    override fun toJson(writer: JsonWriter, value: TagModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        // A null picture is handed to the nullable adapter instead of being omitted here.
        writer.name("picture")
        nullableBoaPictureModelAdapter.toJson(writer, value.picture)
        writer.endObject()
    }
}
