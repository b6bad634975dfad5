/*
 * Runs SPNS background work serially on one low-priority daemon thread. Each result or error goes
 * to an optional listener through a main-thread Handler. The conditional path queues a
 * configuration task first. Once that task ends either way, it checks a condition and queues the
 * real task behind any waiting work. Callers share one instance from getInstance.
 */
package com.zallavex.spns.client.android

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * With core size 0, maximum 1 and an unbounded queue, every task is queued and at most one worker
 * exists. For example, three tasks submitted together run in order, and the thread ends after 30
 * idle seconds.
 */
internal class SPNSExecutor private constructor() : ThreadPoolExecutor(
    CORE_POOL_SIZE,
    MAXIMUM_POOL_SIZE,
    KEEP_ALIVE_TIME,
    UNIT,
    LinkedBlockingQueue<Runnable>(),
    SPNSExecutor.SPNSExecutorThreadFactory()
) {
    private fun <ResultType : ListenerType, ListenerType> submit(
        task: Callable<ResultType>,
        listener: SPNSListener<ListenerType>?
    ) {
        execute(SPNSExecutorFutureTask(task, listener))
    }

    /**
     * ResultType : ListenerType lets a task producing a subtype report to a listener of its
     * supertype.
     */
    fun <ResultType : ListenerType, ListenerType> executeTask(
        task: SPNSBackgroundTask<ResultType>,
        listener: SPNSListener<ListenerType>? = null
    ) {
        submit(task, listener)
    }

    fun <ListenerType> executeTaskConditionallyAfterConfigUpdate(
        context: Context,
        preferences: SPNSGlobalPreferences,
        task: () -> ListenerType,
        condition: () -> Boolean = { true },
        listener: SPNSListener<ListenerType>? = null
    ) {
        // The real task is submitted only from the conditional listener, after the configuration
        // task completes.
        executeTask(SPNSConfigurationTask(context, preferences), SPNSConditionalTaskListener(Callable<ListenerType> {
            task.invoke()
        }, condition, listener))
    }

    class SPNSExecutorThreadFactory : ThreadFactory {

        override fun newThread(runnable: Runnable): Thread {
            val thread = Thread(runnable)
            thread.name = THREAD_NAME
            // Daemon threads do not keep the JVM alive, and priority 1 is Thread.MIN_PRIORITY.
            thread.isDaemon = THREAD_IS_DAEMON
            thread.priority = THREAD_PRIORITY

            return thread
        }
    }

    inner class SPNSConditionalTaskListener<ResultType : ListenerType, ListenerType>(
        private val task: Callable<ResultType>,
        val condition: () -> Boolean,
        private val listener: SPNSListener<ListenerType>?
    ) : SPNSTaskListener() {

        override fun onSuccess() {
            executeTaskConditionally()
        }

        override fun onFailure(cause: Throwable) {
            executeTaskConditionally()
        }

        fun executeTaskConditionally() {
            try {
                // A false condition skips the task silently. An exception from the condition goes
                // to the listener as a failure instead.
                if (!condition.invoke())
                    return
            } catch (e: Exception) {
                listener?.onFailure(e)
                return
            }

            submit(task, listener)

        }
    }

    inner class SPNSExecutorFutureTask<ResultType : ListenerType, ListenerType>(
         callable: Callable<ResultType>,
         private val listener: SPNSListener<ListenerType>?
    ) : FutureTask<ResultType>(callable) {

        /**
         * get() does not block here, because done runs only after the task has finished.
         */
        override fun done() {
            super.done()

            if (listener == null) {
                return
            }

            // Listener callbacks are delivered on the main thread
            val handler = Handler(Looper.getMainLooper())
            try {
                val result = get()
                handler.post { listener.onSuccess(result) }
            } catch (e: ExecutionException) {
                val cause: Throwable? = e.cause
                // Unwraps the task's own exception for listeners, falling back to the wrapper when
                // it has no cause.
                val errorCause = cause ?: e
                handler.post { listener.onFailure(errorCause) }
            } catch (e: InterruptedException) {
                handler.post { listener.onFailure(e) }
            }

        }
    }

    companion object {

        private const val CORE_POOL_SIZE = 0
        private const val MAXIMUM_POOL_SIZE = 1
        private const val KEEP_ALIVE_TIME = 30L
        private val UNIT = TimeUnit.SECONDS
        private const val THREAD_NAME = "SPNS background thread"
        private const val THREAD_IS_DAEMON = true
        private const val THREAD_PRIORITY = 1

        private var instance: SPNSExecutor? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): SPNSExecutor {
            return instance ?: synchronized(this) {
                instance ?: SPNSExecutor().also { instance = it }
            }
        }
    }
}
