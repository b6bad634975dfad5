/*
 * Turns a JSON element into the AgeLimit constant whose value string matches it, and falls back to
 * UNDEFINED when no constant matches.
 */
package fi.pridarel.core.mcc

import androidx.annotation.Keep
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

@Keep
class AgeLimitDeserializer : JsonDeserializer<AgeLimit> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): AgeLimit {
        // A null element is compared as an empty string, and the first matching constant in
        // declaration order wins.
        return AgeLimit.values().firstOrNull { it.value == json?.asString ?: "" } ?: AgeLimit.UNDEFINED
    }
}
