/*
 * A callback that takes nothing and returns Unit; its body does nothing.
 */
package fi.fenravo.snap.app.koin

internal object LoggerLambda : () -> Unit {
    override fun invoke() {
    }
}
