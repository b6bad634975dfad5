/*
 * Converts reading list edit states to and from the JSON strings "active" and "removed" for Gson,
 * with one class acting as both deserializer and serializer so the two directions share the same
 * key constants.
 */
package fi.selbenix.booklibraryui.readinglist.sync

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

private const val KEY_ACTIVE = "active"
private const val KEY_REMOVED = "removed"

class NewStateParser : JsonDeserializer<ReadingListEdit.NewState>, JsonSerializer<ReadingListEdit.NewState> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ReadingListEdit.NewState? {
        // A null element returns null before matching, and any string other than the two keys also
        // yields null instead of throwing.
        return when (json?.asString ?: return null) {
            KEY_ACTIVE -> ReadingListEdit.NewState.ACTIVE
            KEY_REMOVED -> ReadingListEdit.NewState.REMOVED
            else -> null
        }
    }

    override fun serialize(
        src: ReadingListEdit.NewState?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement? {
        // The when covers both enum values exhaustively, so adding a state means adding a branch
        // here and a key in deserialize.
        return when (src ?: return null) {
            ReadingListEdit.NewState.ACTIVE -> JsonPrimitive(KEY_ACTIVE)
            ReadingListEdit.NewState.REMOVED -> JsonPrimitive(KEY_REMOVED)
        }
    }
}
