/*
 * Wraps a token callback so each token reaches it through UiThreadExecutor.execute.
 */
package fi.selbenix.common

internal class TokenCompletion(val completion: (String) -> Unit) : (String) -> Unit {
    override fun invoke(token: String) {
        UiThreadExecutor.execute {
            completion(token)
        }
    }
}
