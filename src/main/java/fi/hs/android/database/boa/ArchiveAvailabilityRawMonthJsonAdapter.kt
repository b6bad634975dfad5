/*
 * Reads and writes ArchiveAvailabilityRawMonth as a JSON object with the keys "month" and "days",
 * using Moshi adapters for a primitive Int and for List<Int>. Both keys are required: fromJson
 * rejects null values while reading and rejects missing keys after endObject. toJson always writes
 * both keys.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArchiveAvailabilityRawMonthJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArchiveAvailabilityRawMonth>() {
    private val options: JsonReader.Options = JsonReader.Options.of("month", "days")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "month"
    )
    /**
     * Int::class.javaObjectType supplies the boxed element type, since a generic List cannot hold
     * primitive ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "days"
    )

    /**
     * 49 is the exact output length, 21 + 27 + 1 characters.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ArchiveAvailabilityRawMonth").append(')')
    }

    override fun fromJson(reader: JsonReader): ArchiveAvailabilityRawMonth {
        reader.beginObject()
        var month: Int? = null
        var days: List<Int>? = null
        // Unknown keys are skipped; a repeated key keeps the last value read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> month = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("month", "month", reader)

                1 -> days = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("days", "days", reader)
            }
        }
        reader.endObject()

        return ArchiveAvailabilityRawMonth(
            month ?: throw Util.missingProperty("month", "month", reader),
            days ?: throw Util.missingProperty("days", "days", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveAvailabilityRawMonth?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("month")
        intAdapter.toJson(writer, value_.month)
        writer.name("days")
        listOfIntAdapter.toJson(writer, value_.days)
        writer.endObject()
    }
}
