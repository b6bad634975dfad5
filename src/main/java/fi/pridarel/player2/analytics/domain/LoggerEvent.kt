package fi.pridarel.player2.analytics.domain

import java.net.URLEncoder

/**
 * One log event: for each target that logs it, the query it sends, with `{name}` placeholders
 * for the clip variables.
 */
class LoggerEvent(private val queries: Map<String, String>) {

    /**
     * One URL per given target that this event has a query for: the target's base URL and the
     * query with each placeholder replaced by the URL-encoded variable (empty when there is none).
     */
    fun toUrls(variables: Map<String, String>, targets: Map<String, String>): List<String> =
        targets.mapNotNull { (name, baseUrl) ->
            queries[name]?.let { query ->
                val filled = PLACEHOLDER.replace(query) { URLEncoder.encode(variables[it.groupValues[1]].orEmpty(), "UTF-8") }
                baseUrl + (if ('?' in baseUrl) "&" else "?") + filled
            }
        }

    private companion object {
        val PLACEHOLDER = Regex("\\{(\\w+)\\}")
    }
}
