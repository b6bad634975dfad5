/*
 * A Gson deserializer that turns each bound parameter config object into a BoundParameter based on
 * its type member. Only consent is handled; other types give null.
 */
package fi.selbenix.common.analytics.http

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class BoundParameterParser : JsonDeserializer<BoundParameter?> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): BoundParameter? {
        val jsonObject = json?.asJsonObject ?: return null
        // A missing type member makes asString fail on null, whereas an unknown type just yields
        // null.
        val boundParameterType = jsonObject.get("type").asString

        when (boundParameterType) {
            "consent" -> {
                return BoundParameterConsent.fromConfig(jsonObject)
            }

            else -> return null
        }
    }
}
