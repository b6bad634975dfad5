/*
 * Gson deserializer for the diff's op symbol, where "+" maps to ADD and "-" maps to REMOVE.
 */
package fi.selbenix.editions.internal.provider

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class DiffOperationTypeParser : JsonDeserializer<DiffOperationType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): DiffOperationType {
        // A missing element or any other symbol throws, so deserialization stops instead of
        // leaving the operation without a type.
        return when (json?.asString ?: throw Exception("could not get operation")) {
            "+" -> DiffOperationType.ADD
            "-" -> DiffOperationType.REMOVE
            else -> throw Exception("operation not permited")
        }
    }
}
