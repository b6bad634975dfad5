/*
 * Reads the next, previous and recommended item ids from JSON into Recommendations, returning the
 * shared empty result on any JSON error.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.gatling.data.Recommendations

import org.json.JSONException
import org.json.JSONObject

internal object RecommendationsParser : (String) -> Recommendations {
    val emptyResult = Recommendations.EMPTY
    override fun invoke(json: String): Recommendations {
        return try {
            val obj = JSONObject(json)
            val next = obj.optJSONObject("next_in_sequence")
            val prev = obj.optJSONObject("previous_in_sequence")
            val recommended = obj.getJSONArray("recommended")
            Recommendations(
                    next?.optInt("nid", -1) ?: -1,
                    prev?.optInt("nid", -1) ?: -1,
                    (0..(recommended.length() - 1)).map {
                        recommended.getJSONObject(it).getInt("nid")
                    })
        } catch (e: JSONException) {
            emptyResult
        }
    }
}
