/*
 * Reads and writes ArchiveAvailabilityRaw as a JSON object whose only key is "years". The array is
 * handed to a Moshi adapter for List<ArchiveAvailabilityRawYear>, whose type is built with
 * Types.newParameterizedType because a generic list type has no class literal of its own.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArchiveAvailabilityRawJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArchiveAvailabilityRaw>() {
    private val options: JsonReader.Options = JsonReader.Options.of("years")
    private val listOfArchiveAvailabilityRawYearAdapter: JsonAdapter<List<ArchiveAvailabilityRawYear>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ArchiveAvailabilityRawYear::class.java
            ), emptySet(), "years"
        )

    /**
     * 44 is the exact output length, 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ArchiveAvailabilityRaw").append(')')
    }

    /**
     * Other keys are skipped. A null "years" value fails with unexpectedNull, and an absent one
     * fails with missingProperty after the object is closed, so the result never holds a null
     * list.
     */
    override fun fromJson(reader: JsonReader): ArchiveAvailabilityRaw {
        reader.beginObject()
        var years: List<ArchiveAvailabilityRawYear>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> years = listOfArchiveAvailabilityRawYearAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("years", "years", reader)
            }
        }
        reader.endObject()
        return ArchiveAvailabilityRaw(
            years ?: throw Util.missingProperty("years", "years", reader)
        )
    }

    /**
     * A null model throws; otherwise the single key is always written.
     */
    override fun toJson(writer: JsonWriter, value_: ArchiveAvailabilityRaw?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("years")
        listOfArchiveAvailabilityRawYearAdapter.toJson(writer, value_.years)
        writer.endObject()
    }
}
