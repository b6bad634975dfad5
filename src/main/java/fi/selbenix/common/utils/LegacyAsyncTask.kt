/*
 * Builds a Single that switches to a background scheduler, runs the block, then switches to the UI
 * executor for the callback. Disposing the returned Disposable before delivery stops the callback.
 */
@file:JvmName("LegacyAsyncTask")

package fi.selbenix.common.utils

import fi.selbenix.common.ExecutorPool
import fi.selbenix.common.Log
import fi.selbenix.common.Optional
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Scheduler
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.schedulers.Schedulers
import java.util.concurrent.Executor

// Runs backgroundBlock on the executor (or the io scheduler) and hands its result to mainBlock on the UI executor.
@JvmOverloads
fun <T> asyncTask(backgroundBlock: () -> T, mainBlock: (T) -> Unit = {}, executor: Executor? = null): Disposable {
    val scheduler: Scheduler = executor?.let { Schedulers.from(it) } ?: Schedulers.io()
    return Single.just(Unit)
        .observeOn(scheduler)
        .map { Optional(backgroundBlock()) }
        .observeOn(Schedulers.from(ExecutorPool.uiExecutor))
        .subscribeBy({ error -> Log.warn { "Async task failed: $error" } }, {
            @Suppress("UNCHECKED_CAST")
            mainBlock(it.value as T)
        })
}

@JvmOverloads
fun voidAsyncTask(backgroundBlock: () -> Unit, mainBlock: () -> Unit, executor: Executor? = null): Disposable =
    asyncTask(backgroundBlock, { mainBlock() }, executor)

fun voidAsyncTask(backgroundBlock: () -> Unit, executor: Executor? = null): Disposable =
    voidAsyncTask(backgroundBlock, {}, executor)
