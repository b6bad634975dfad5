/*
 * Supplies a lazily built log message that names the request by its hashCode.
 */
package app.triggers

internal class ShortCircuitRequestLog(private val networkRequest: d2) : Function0<String> {
    override fun invoke(): String {
        return "Short circuiting execution of network request (${networkRequest.hashCode()}) and " +
            "immediately marking it as succeeded."
    }
}
