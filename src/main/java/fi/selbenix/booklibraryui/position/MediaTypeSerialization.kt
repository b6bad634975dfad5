/*
 * Gson adapter that maps MediaType to and from the strings in KEY_EPUB and KEY_AUDIO, so the JSON
 * form is fixed by those constants rather than by the enum names. Gson uses it for MediaType only
 * once it is registered as a type adapter.
 */
package fi.selbenix.booklibraryui.position

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class MediaTypeSerialization : JsonSerializer<MediaType>, JsonDeserializer<MediaType> {
    override fun serialize(src: MediaType?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? =
        when (src) {
            null -> null
            MediaType.EPUB -> JsonPrimitive(KEY_EPUB)
            MediaType.AUDIO -> JsonPrimitive(KEY_AUDIO)
        }

    /**
     * A null element, or a string that matches neither key, raises JsonParseException; matching is
     * exact and case-sensitive.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MediaType =
        when (val key = json?.asString ?: throw JsonParseException("Invalid media type value '$json'")) {
            KEY_EPUB -> MediaType.EPUB
            KEY_AUDIO -> MediaType.AUDIO
            else -> throw JsonParseException("Invalid media type string '$key'")
        }
}
