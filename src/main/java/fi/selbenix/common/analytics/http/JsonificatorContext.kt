/*
 * A map view over a Mustache context that resolves plain and dotted keys through nested maps and
 * wraps each value it finds so that it prints as JSON. The HashMap it extends is not filled by
 * this class; size, isEmpty, containsKey, containsValue and get answer from the source map. The
 * renderer passes it to Mustache in JSON mode.
 */
package fi.selbenix.common.analytics.http

import com.samskivert.mustache.Mustache

class JsonificatorContext(private val sourceContext: Map<String, Any?>) : HashMap<String, Any?>() {
    /**
     * Captured once at construction and counts only top-level keys, so later changes to the source
     * map do not show here, unlike in the other lookups.
     */
    override val size: Int = sourceContext.size

    /**
     * Lambdas stay unwrapped so Mustache still runs them as sections, and Booleans so they still
     * act as section conditions. Null is left for the compiler's default value.
     */
    private fun wrapValue(value: Any?): Any? {
        return if (value == null) {
            null
        } else if (value is Mustache.Lambda) {
            value
        } else if (value is Boolean) {
            value
        } else if (value is Iterable<*>) {
            AnalyticsJsonWrapperArray(value)
        } else {
            AnalyticsJsonWrapper(value)
        }
    }

    override fun containsKey(key: String): Boolean {
        if (sourceContext.containsKey(key)) {
            return true
        }
        // For a.b.c, a and b must each hold a map with the next part and c must exist in the last
        // one. For example, {a:{b:1}} contains a.b but not a.b.c.
        val keys = key.split(".")
        var foundParent = true
        var current: Map<String, Any?> = sourceContext
        for (k: String in keys) {
            if (!current.containsKey(k)) {
                foundParent = false
                break
            } else {
                if (k != keys.last()) {
                    val nested = current[k] as? Map<String, Any?>
                    if (nested == null) {
                        foundParent = false
                        break
                    }
                    current = nested
                }
            }
        }
        return foundParent
    }

    override fun get(key: String): Any? {
        var value = sourceContext[key]
        if (value != null) {
            return wrapValue(value)
        }

        // Reached when the whole key is absent or null. A missing part or a step that is not a map
        // gives null, so a.b.c on {a:{b:1}} ends at null, while a.b returns 1 wrapped.
        val keys = key.split(".")

        var current: Map<String, Any?>? = sourceContext
        for (k: String in keys) {
            value = current?.get(k)
            current = value as? Map<String, Any?>
        }
        return wrapValue(value)
    }

    override fun isEmpty(): Boolean {
        return sourceContext.isEmpty()
    }

    override fun containsValue(value: Any?): Boolean {
        return sourceContext.containsValue(value)
    }
}
