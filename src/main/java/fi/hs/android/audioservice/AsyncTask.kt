/*
 * Makes a task's run block until the work reports completion: run calls execute, then waits on a
 * one-shot latch that finish releases.
 */
package fi.hs.android.audioservice

import java.util.concurrent.CountDownLatch

/**
 * A service task which finishes upon calling [finish]
 */
internal abstract class AsyncTask : Task() {

    private lateinit var latch: CountDownLatch

    final override fun run() {
        latch = CountDownLatch(1)
        try {
            logger.debug { "Start async execution of $this" }
            execute()
        } catch (t: Throwable) {
            logger.error(t) { "Exception thrown in AudioService" }
            // If execute throws, the latch is released here, so the await below returns at once
            // instead of blocking forever.
            finish()
        } finally {
            logger.debug { "Finished async execution of $this" }
            latch.await()
        }
    }

    /**
     * The latch is created by run, so this may only be called after run has started.
     */
    fun finish() {
        latch.countDown()
    }
}
