package fi.pridarel.core.gatling.data

import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

/**
 * The answer of the geo-block check for one media: whether it is blocked here, and the message to
 * show when it is.
 */
data class GeoBlock(val blocked: Boolean, val message: String) : Serializable {
    companion object {
        @JvmField
        val NOT_BLOCKED = GeoBlock(false, "")

        /**
         * Reads {"blocked": true|false, "message": "..."}; an unreadable answer blocks nothing.
         */
        @JvmStatic
        fun parse(json: String): GeoBlock =
            try {
                val obj = JSONObject(json)
                GeoBlock(obj.optBoolean("blocked", false), obj.optString("message", ""))
            } catch (e: JSONException) {
                NOT_BLOCKED
            }
    }
}
