package com.fenravo.android

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.hours
import com.fenravo.android.time.milliseconds
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PausableScheduledTaskTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val runs = LinkedBlockingQueue<Long>()

    private fun awaitRun() = runs.poll(2, TimeUnit.SECONDS)

    @Test
    fun runsEveryPeriodWhileActiveAndPausesWhileInactive() {
        val active = mutableObservable(true)
        val task = PausableScheduledTask.create(context, "test.periodic", 100.milliseconds) {
            runs.add(System.currentTimeMillis())
        }.runWhen(active)
        try {
            val first = awaitRun()!!
            runs.clear()
            assertNotNull("runs again after a period", awaitRun())

            active.value = false
            Thread.sleep(50)
            runs.clear()
            assertNull("no run while inactive", runs.poll(400, TimeUnit.MILLISECONDS))

            active.value = true
            assertNotNull("resumes at once, the period being over", awaitRun())
            assertEquals(true, task.lastExecution.toMilliseconds > first)
        } finally {
            task.stop()
        }
    }

    @Test
    fun theLastRunIsKeptSoANewTaskWaitsOutThePeriod() {
        val now = Timestamp.AbsoluteTime.now()
        PausableScheduledTask.create(context, "test.kept", 1.hours, lastExecution = now) {}
        val again = PausableScheduledTask.create(context, "test.kept", 1.hours) { runs.add(0) }
        val never = PausableScheduledTask.create(context, "test.never", 1.hours) { runs.add(1) }
        try {
            assertEquals(now, again.lastExecution)
            again.runWhen(immutableObservable(true))
            never.runWhen(immutableObservable(true))
            assertEquals(1L, awaitRun())
            assertNull(runs.poll(300, TimeUnit.MILLISECONDS))
        } finally {
            again.stop()
            never.stop()
        }
    }

    @Test
    fun aStoredTimeInTheFutureCountsAsOverdue() {
        val task = PausableScheduledTask.createInMemory("test.future", 1.hours) { runs.add(0) }
        task.lastExecution = Timestamp.AbsoluteTime.now() + 1.hours
        try {
            assertEquals(true, task.lastExecution.inPast)
            task.start(executeNow = false)
            assertNotNull(awaitRun())
        } finally {
            task.stop()
        }
    }
}
