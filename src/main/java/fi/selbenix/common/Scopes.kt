package fi.selbenix.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Process-wide coroutine scopes.
 */
object Scopes {
    /**
     * Runs on the main thread and lives as long as the process.
     */
    val main: CoroutineScope = MainScope()
}
