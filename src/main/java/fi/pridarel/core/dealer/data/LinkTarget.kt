package fi.pridarel.core.dealer.data

import androidx.annotation.Keep

import com.google.gson.JsonElement
import com.google.gson.JsonParser

import java.io.Serializable

/**
 * body keeps the raw JSON and is not mapped to a type. JsonElement is not Serializable, so Java
 * serialization writes body as its JSON text and parses it back when read.
 */
@Keep
data class LinkTarget(
    val url: String,
    val action: String,
    val method: String,
    val body: JsonElement
) : Serializable {
    private fun writeReplace(): Any = Serialized(url, action, method, body.toString())

    private class Serialized(
        val url: String,
        val action: String,
        val method: String,
        val body: String
    ) : Serializable {
        private fun readResolve(): Any = LinkTarget(url, action, method, JsonParser.parseString(body))
    }
}
