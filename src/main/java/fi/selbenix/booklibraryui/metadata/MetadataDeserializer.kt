/*
 * Gson deserializer that reads the "kind" field of a JSON object, lowercases it, and passes the
 * whole object back to Gson as either a PodcastEpisode or a BookMetadata. Input that is not a JSON
 * object gives null.
 */
package fi.selbenix.booklibraryui.metadata

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fi.selbenix.booklibraryui.feed.PodcastEpisode
import fi.selbenix.common.Log

import java.lang.reflect.Type
import java.util.Locale

class MetadataDeserializer : JsonDeserializer<Metadata> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext)
            : Metadata? {
        var metadata: Metadata? = null
        if (json.isJsonObject) {
            var kind: String? = null
            try {
                val jsonMetadata = json.asJsonObject
                // A missing or non-string kind throws here. The warning is logged and kind stays
                // null, so the object is still parsed as a book. Locale.ROOT makes
                // "PODCAST_EPISODE" match the same way on every device locale.
                kind = jsonMetadata.get("kind").asString.lowercase(Locale.ROOT)
            } catch (throwable: Throwable) {
                Log.warn(throwable)
            }

            // Anything that isn't a podcast episode is treated as a book
            metadata =
                if (kind == "podcast_episode") {
                    context.deserialize(json, PodcastEpisode::class.java)
                } else {
                    context.deserialize(json, BookMetadata::class.java)
                }
        }

        // Null only when json is not an object, for example an array or a primitive.
        return metadata;
    }
}
