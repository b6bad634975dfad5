package fi.selbenix.common.analytics.http

import com.google.gson.Gson

/**
 * A list in a template context: a section iterates over its elements, each wrapped like a single
 * value (maps as nested contexts), and the list itself renders as a JSON array.
 */
class AnalyticsJsonWrapperArray(private val values: Iterable<*>) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> =
        values.map { value ->
            @Suppress("UNCHECKED_CAST")
            (value as? Map<String, Any?>)?.let { JsonificatorContext(it) } ?: AnalyticsJsonWrapper(value)
        }.iterator()

    override fun toString(): String = Gson().toJson(values)
}
