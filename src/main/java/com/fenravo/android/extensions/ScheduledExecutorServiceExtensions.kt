package com.fenravo.android.extensions

import com.fenravo.android.time.Duration
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * @see [ScheduledExecutorService.schedule].
 * @return [ScheduledFuture] which can be used to cancel the scheduled task.
 */
fun ScheduledExecutorService.schedule(
        duration: Duration,
        task: () -> Unit
): ScheduledFuture<*> = schedule(Runnable(task), duration.value, duration.timeUnit)
