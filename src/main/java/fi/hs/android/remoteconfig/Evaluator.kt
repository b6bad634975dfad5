/*
 * Applies a callback to a regex match's capture groups, or yields null when nothing matches.
 */
package fi.hs.android.remoteconfig

class Evaluator(
    private val matcher: Regex,
    private val evaluate: (List<String>) -> Boolean
) {
    fun evaluate(expression: String): Boolean? {
        val result = matcher.find(expression) ?: return null
        return evaluate(result.groupValues.drop(1))
    }
}
