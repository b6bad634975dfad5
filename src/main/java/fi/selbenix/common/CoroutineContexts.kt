package fi.selbenix.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Coroutine contexts for the SDK's kinds of background work.
 */
object CoroutineContexts {
    /**
     * File system work, serialised on [ExecutorPool.fsExecutor].
     */
    val fs: CoroutineContext = ExecutorPool.fsExecutor.asCoroutineDispatcher()

    val network: CoroutineContext = Dispatchers.IO
}
