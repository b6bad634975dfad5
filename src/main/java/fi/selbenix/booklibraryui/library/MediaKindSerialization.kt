package fi.selbenix.booklibraryui.library

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fi.selbenix.booklibraryui.feed.MediaKind
import java.lang.reflect.Type

/**
 * Stores a [MediaKind] as its feed string ("book", "album", "playlist", "podcast_episode"); an
 * unknown or missing string reads back as BOOK.
 */
internal class MediaKindSerialization : JsonSerializer<MediaKind>, JsonDeserializer<MediaKind> {
    override fun serialize(src: MediaKind, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.stringValue())

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MediaKind =
        MediaKind.fromString(if (json == null || json.isJsonNull) null else json.asString)
}
