/*
 * Runs the abstract execute on its own single-thread scheduler, repeating every period and storing
 * the last execution time in a preference so the wait can resume after a restart. start works out
 * the first delay from that stored time, and each run goes through executeAndSchedule, which
 * records the time and schedules the next run before calling execute. stop and internalStop cancel
 * the pending run, and runWhen starts or pauses the task as a boolean observable changes. The
 * companion factories build anonymous subclasses that wrap a lambda, backed by a given, default or
 * in-memory preference factory.
 */
package com.fenravo.android

import android.content.Context
import com.fenravo.android.extensions.timestampPreference
import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import mu.KotlinLogging

abstract class PausableScheduledTask internal constructor(preferenceFactory: ObservablePreferenceFactory, val id: String, private val period: Duration, private val randomizedStartPeriod: Duration?) {
    /**
     * Defaults to Timestamp.AbsoluteTime.ZERO when nothing is stored. On read, a stored time that
     * is not in the past is replaced by Timestamp.AbsoluteTime.create(-period ms). Writes store
     * the given time unchanged.
     */
    private val lastExecutionObservable = preferenceFactory.timestampPreference(id){Timestamp.AbsoluteTime.ZERO}.twoWayMap( {if (it.inPast)it else Timestamp.AbsoluteTime.create(-period.toMilliseconds)}, {_, time -> time})
    var lastExecution by lastExecutionObservable
    /**
     * Holds one thread per task, so runs of execute never overlap.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor()
    private val logger = KotlinLogging.logger(id)
    /**
     * A null or finished future is what lets start schedule a new run.
     */
    private var scheduledFuture: ScheduledFuture<*>? = null
    private var subscription: Subscription? = null
    /**
     * Checked only in start, so overriding it with false blocks new runs but does not cancel one
     * already pending.
     */
    open val canExecute = true

    fun executeAndSchedule() {
        logger.trace { "executeAndSchedule() called" }
        // The time is recorded before execute, so the next delay counts from when this run
        // started.
        lastExecution = Timestamp.AbsoluteTime.now()
        // The future that is calling this method is not done yet, so it must be cleared or start
        // would refuse to reschedule.
        scheduledFuture = null
        start(false)
        // The next run is already scheduled, so it stays pending even if execute throws.
        execute()
    }

    @Synchronized
    open fun start(executeNow: Boolean) {
        // Cancels any pending run so the immediate run below replaces it.
        if (executeNow) internalStop()
        logger.trace { "start($executeNow) called $id" }
        if ((scheduledFuture == null || scheduledFuture?.isDone != false) && canExecute) {
            // For example, with a 60000 ms period and 20000 ms elapsed, the delay is 40000. If
            // 70000 ms have elapsed since a recorded run, the delay is a random value in
            // 0..randomizedStartPeriod, or 0 when that is null.
            val initialDelay = when {
                    executeNow -> 0L
                    // the remaining period is used unless it has run out after an earlier execution
                    else -> (period.toMilliseconds - lastExecution.elapsedMs).coerceAtLeast(0L)
                            .takeUnless { lastExecution != Timestamp.AbsoluteTime.ZERO && it <= 0L }
                            ?: (0L..(randomizedStartPeriod?.toMilliseconds ?: 0L)).random()
            }
            logger.trace { "schedules execution in $initialDelay ms $id" }
            scheduledFuture = executor.schedule({ executeAndSchedule() }, initialDelay, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Unlike internalStop, this also drops the runWhen subscription, so later changes to that
     * observable cannot restart the task.
     */
    fun stop(): Boolean {
        subscription?.close()
        subscription = null
        return internalStop()
    }

    @Synchronized
    fun internalStop(): Boolean {
        logger.trace { "stop() called $id" }
        if (scheduledFuture != null) {
            // Passing false lets a run that is already executing finish. The method returns true
            // whenever a future was held, even one that had already finished.
            scheduledFuture?.takeUnless { it.isDone }?.cancel(false)
            scheduledFuture = null
            return true
        } else return false
    }

    @Synchronized
    fun setLastExecutionTime(timestamp: Timestamp.AbsoluteTime) {
        logger.trace { "setLastExecutionTime() called $id" }
        lastExecution = timestamp
        // Reschedules only if a run was pending, so a stopped task stays stopped and the new
        // timestamp takes effect on its next start.
        if (internalStop()) start(false)
    }

    abstract fun execute()

    //This start/stops this scheduler based on the given observable
    fun runWhen(isActive: Observable<Boolean>): PausableScheduledTask {
        subscription?.close()
        // Replaces any earlier subscription. A false value calls internalStop, so the subscription
        // survives and a later true restarts the task. The method returns this so calls can be
        // chained.
        subscription = isActive.runAndOnChange { condition -> if (condition) start(false) else internalStop() }
        return this
    }


    abstract class WithDefaultPreferences(context: Context, id: String, period: Duration, randomizedStartPeriod: Duration?) : PausableScheduledTask(ObservablePreferenceFactory.createWithDefaultSharedPreferencesName(context), id, period, randomizedStartPeriod)

    companion object {
        //TODO: preference factories should be created centrally and stored as singletons?
        fun create(preferenceFactory: ObservablePreferenceFactory, id: String, period: Duration, lastExecution: Timestamp.AbsoluteTime? = null, randomizedStartPeriod: Duration? = null, task: () -> Unit) =
            object : PausableScheduledTask(preferenceFactory, id, period, randomizedStartPeriod){
                init{ lastExecution?.let {this.lastExecution = it} } //if a 'lastExecution' is specified, 'this.lastExecution' overwritten before first iteration
                override fun execute() = task()
            }

        //TODO: preference factories should be created centrally and stored as singletons?
        fun create(context: Context, id: String, period: Duration,lastExecution: Timestamp.AbsoluteTime? = null, randomizedStartPeriod: Duration? = null, task: () -> Unit) =
            object : WithDefaultPreferences(context, id, period, randomizedStartPeriod) {
                init{ lastExecution?.let {this.lastExecution = it} } //if a 'lastExecution' is specified, 'this.lastExecution' overwritten before first iteration
                override fun execute() = task()
            }

        /**
         * Takes no lastExecution argument, so the first start relies on whatever the factory
         * yields for id.
         */
        fun createInMemory(id: String, period: Duration, randomizedStartPeriod: Duration? = null, task: () -> Unit) =
            object : PausableScheduledTask(InMemoryPreferenceFactory, id, period, randomizedStartPeriod) {
                override fun execute() = task()
            }
    }
}

internal val observables = mutableMapOf<String, MutableObservable<Long>>()
