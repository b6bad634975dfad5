package fi.selbenix.common

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The SDK's shared executors: one serial executor for the file system, a pool sized to the cores
 * for CPU work, and the UI thread.
 */
object ExecutorPool {
    @JvmStatic
    val fsExecutor: Executor = Executors.newSingleThreadExecutor { Thread(it, "richie-fs").apply { isDaemon = true } }

    @JvmStatic
    val cpuExecutor: Executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()) {
        Thread(it, "richie-cpu").apply { isDaemon = true }
    }

    @JvmStatic
    val uiExecutor: Executor = UiThreadExecutor
}
