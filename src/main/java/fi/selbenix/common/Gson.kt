/*
 * Null-tolerant Gson helpers. The stringValueOrNull properties return text only for string
 * primitives. The WithName functions return a member cast to the requested type, or null.
 * tryObjectWithName is the variant that throws.
 */
package fi.selbenix.common

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive

/**
 * A number primitive such as 5 yields null, not the text 5.
 */
val JsonPrimitive.stringValueOrNull: String?
    get() = if (isString) this.asString else null

val JsonElement.stringValueOrNull: String?
    get() = (this as? JsonPrimitive)?.stringValueOrNull

@Throws(JsonParseException::class)
fun JsonObject.tryObjectWithName(name: String): JsonObject {
    if (!this.has(name)) {
        throw JsonParseException("Expected to find array with name $name in $this")
    }

    val value = this.get(name)
    if (value is JsonObject) {
        return value
    } else {
        throw JsonParseException("Expected value with name $name in $this to be an object")
    }
}

fun JsonObject.arrayWithName(name: String): JsonArray? {
    return valueWithName<JsonArray>(name)
}

fun JsonObject.objectWithName(name: String): JsonObject? {
    return valueWithName<JsonObject>(name)
}

/**
 * The safe cast returns null both when the member is missing and when it has another type, such as
 * an array where an object was requested.
 */
private inline fun <reified T> JsonObject.valueWithName(name: String): T? {
    return get(name) as? T
}
