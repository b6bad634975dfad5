/*
 * Turns a JSON string into a DrmToken, wrapping any malformed-JSON error in a RuntimeException so
 * callers see one unchecked failure type.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.gatling.data.DrmToken

import org.json.JSONException
import org.json.JSONObject

internal object DrmTokenParser : (String) -> DrmToken {
    override fun invoke(json: String): DrmToken =
        try {
            DrmToken.parse(JSONObject(json))
        } catch (e: JSONException) {
            throw RuntimeException("Could not parse json", e)
        }
}
