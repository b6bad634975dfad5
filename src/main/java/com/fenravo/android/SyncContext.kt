/*
 * Passes one result to a waiting sync call: done stores it, then opens the latch.
 */
package com.fenravo.android

import java.util.concurrent.CountDownLatch

class SyncContext<T> {

    internal var result: SyncResult<T> = SyncResult.Timeout
        private set

    internal val latch = CountDownLatch(1)

    fun done(value: T) {
        result = SyncResult.Completed(value)
        latch.countDown()
    }

}
