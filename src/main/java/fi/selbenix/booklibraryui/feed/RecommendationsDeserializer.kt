/*
 * Gson deserializer that keeps recommendations JSON as raw text and does not map it to typed
 * fields.
 */
package fi.selbenix.booklibraryui.feed

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class RecommendationsDeserializer : JsonDeserializer<RecommendationsRequests> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RecommendationsRequests? {
        // Writes the element back to a compact JSON string; null input gives a null result.
        val body = json?.toString()
        return body?.let { RecommendationsRequests(it) }
    }
}
