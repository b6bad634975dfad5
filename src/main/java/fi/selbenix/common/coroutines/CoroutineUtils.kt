package fi.selbenix.common.coroutines

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Each call wraps executor in a new dispatcher, and the caller resumes on its own context
 * afterwards.
 */
public suspend fun <T> withExecutorContext(executor: Executor, block: suspend CoroutineScope.() -> T): T =
    withContext(executor.asCoroutineDispatcher()) {
        block()
    }

/**
 * The job is a child of the receiver scope, so cancelling that scope also cancels it.
 */
public fun CoroutineScope.launchWithOuterScope(block: suspend CoroutineScope.() -> Unit): Job = launch {
    block()
}

/**
 * Runs [block] with the given [context], passing the new scope as the receiver.
 */
public suspend fun <T> withOuterScopeContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T {
    return withContext(context) { block() }
}

/**
 * Blocking counterpart of [withOuterScopeContext]: runs [block] via [runBlocking] and returns its result.
 */
@Throws(InterruptedException::class)
public fun <T> runBlockingWithOuterScope(block: suspend CoroutineScope.() -> T): T {
    // Blocks the calling thread until block finishes.
    return runBlocking { block() }
}
