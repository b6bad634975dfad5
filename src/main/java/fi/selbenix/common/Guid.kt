/*
 * Wraps an identifier string as a value type that can be put in a Parcel and read or written by
 * Gson as a plain string. Outside parcels, instances come only from newGuid, which rejects empty
 * or overlong input and normalizes case and Unicode form. Because of that, equals and hashCode
 * compare the normalized strings. The uuid property parses on each access and is null for strings
 * that are not UUIDs.
 */
package fi.selbenix.common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.text.Normalizer
import java.util.Locale
import java.util.UUID

@JsonAdapter(Guid.JsonForm::class)
class Guid private constructor(private val string: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
    }

    /**
     * Parsed again on every read; a parse failure is logged and yields null.
     */
    val uuid: UUID?
        get() {
            return try {
                UUID.fromString(string)
            } catch (e: Throwable) {
                Log.warn(e)
                null
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Guid) return false
        if (string != other.string) return false
        return true
    }

    override fun hashCode(): Int {
        return string.hashCode()
    }

    override fun toString(): String {
        return string
    }

    /**
     * In JSON (feeds, reading lists, stored state) a Guid is its string.
     */
    class JsonForm : TypeAdapter<Guid>() {
        override fun write(out: JsonWriter, value: Guid?) {
            out.value(value?.string)
        }

        override fun read(reader: JsonReader): Guid? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            // An invalid string, such as an empty one, gives a null Guid rather than an exception.
            return newGuid(reader.nextString())
        }
    }

    class Creator : Parcelable.Creator<Guid> {
        override fun createFromParcel(parcel: Parcel): Guid {
            // The parcel holds a string written from an existing Guid, so it is wrapped directly
            // without validating it again.
            return Guid(requireNotNull(parcel.readString()))
        }

        override fun newArray(size: Int): Array<Guid?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<Guid> = Creator()
        @JvmStatic
        fun newGuid(string: String): Guid? {
            if (!isValidGuidString(string)) return null
            return Guid(normalizedString(string))
        }

        private fun isValidGuidString(string: String?): Boolean {
            // Accepts lengths from 1 to 999 characters.
            return string != null && string.isNotEmpty() && string.length < 1000
        }

        private fun normalizedString(string: String): String {
            // Lowercasing with Locale.ROOT before NFKD makes ABC and abc the same Guid, whatever
            // the device locale.
            return Normalizer.normalize(string.lowercase(Locale.ROOT), Normalizer.Form.NFKD)
        }
    }
}
