package fi.hs.android.database.boa

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ArchiveAvailabilityRawYearJsonAdapter(moshi: Moshi) :
    JsonAdapter<ArchiveAvailabilityRawYear>() {
    private val options: JsonReader.Options = JsonReader.Options.of("year", "months")
    /**
     * The primitive Int adapter makes year a required JSON number, never a boxed null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "year"
    )
    private val listOfArchiveAvailabilityRawMonthAdapter: JsonAdapter<List<ArchiveAvailabilityRawMonth>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ArchiveAvailabilityRawMonth::class.java
        ), emptySet(), "months"
    )

    /**
     * 48 = 21 for "GeneratedJsonAdapter(" + 26 for "ArchiveAvailabilityRawYear" + 1 for ")".
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ArchiveAvailabilityRawYear").append(')')
    }

    override fun fromJson(reader: JsonReader): ArchiveAvailabilityRawYear {
        reader.beginObject()
        var year: Int? = null
        var months: List<ArchiveAvailabilityRawMonth>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                // Both keys are required. A null value throws unexpectedNull here, and a missing
                // key throws missingProperty when the object is built.
                0 -> year = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("year", "year", reader)

                1 -> months = listOfArchiveAvailabilityRawMonthAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("months", "months", reader)
            }
        }
        reader.endObject()

        return ArchiveAvailabilityRawYear(
            year ?: throw Util.missingProperty("year", "year", reader),
            months ?: throw Util.missingProperty("months", "months", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ArchiveAvailabilityRawYear?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("year")
        intAdapter.toJson(writer, value_.year)
        writer.name("months")
        listOfArchiveAvailabilityRawMonthAdapter.toJson(writer, value_.months)
        writer.endObject()
    }
}
