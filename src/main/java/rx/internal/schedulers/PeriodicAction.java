package rx.internal.schedulers;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Action0;
import rx.internal.subscriptions.SequentialSubscription;

@SuppressWarnings("deprecation")
public final class PeriodicAction implements Action0 {
    public final Action0 action;
    public final SequentialSubscription subscription;
    public final SchedulePeriodicHelper.NowNanoSupplier nowNanoSupplier;
    public final Scheduler.Worker worker;
    public final long firstNowNanos;
    public final long firstStartInNanos;
    public final long periodInNanos;

    public long lastNowNanos;
    public long startInNanos;
    public long count;

    public PeriodicAction(long firstNowNanos,
                   long firstStartInNanos,
                   Action0 action,
                   SequentialSubscription subscription,
                   SchedulePeriodicHelper.NowNanoSupplier nowNanoSupplier,
                   Scheduler.Worker worker,
                   long periodInNanos) {
        this.firstNowNanos = firstNowNanos;
        this.firstStartInNanos = firstStartInNanos;
        this.action = action;
        this.subscription = subscription;
        this.nowNanoSupplier = nowNanoSupplier;
        this.worker = worker;
        this.periodInNanos = periodInNanos;
        this.lastNowNanos = firstNowNanos;
        this.startInNanos = firstStartInNanos;
    }

    @Override
    public void call() {
        action.call();

        // The action may have unsubscribed during its own run, so no further run is scheduled.
        if (subscription.isUnsubscribed()) {
            return;
        }
        // scheduling the next run
        long nextStartInNanos;
        long nextTick;
        long nowNanos;

        if (nowNanoSupplier != null) {
            nowNanos = nowNanoSupplier.nowNanos();
        } else {
            // Without a supplier, the worker's millisecond clock is used, so there is no
            // sub-millisecond precision.
            nowNanos = TimeUnit.MILLISECONDS.toNanos(worker.now());
        }

        // The clock jumped back by more than the tolerance, or forward past one period plus the
        // tolerance. The schedule is rebased on the current time.
        if (nowNanos + SchedulePeriodicHelper.CLOCK_DRIFT_TOLERANCE_NANOS < lastNowNanos
                || nowNanos >= lastNowNanos + periodInNanos + SchedulePeriodicHelper.CLOCK_DRIFT_TOLERANCE_NANOS) {

            nextTick = nowNanos + periodInNanos;
            /*
             * Shift the start point of the scheduling to now but keep the
             * interval arithmetic, that is, don't simply use the period, original scheduling
             * time points.
             */
            nextStartInNanos = nextTick - (periodInNanos * (++count));
            startInNanos = nextStartInNanos;
        } else {
            nextStartInNanos = startInNanos;
            // Example: with start 0 and period 100, the third run is due at 300, however late the
            // earlier runs fired.
            nextTick = nextStartInNanos + (periodInNanos * (++count));
        }
        lastNowNanos = nowNanos;

        // This is zero or negative when the run is already overdue.
        long delay = nextTick - nowNanos;

        // Replacing the pending run lets a single unsubscribe cancel whichever run is scheduled
        // next.
        subscription.replace(worker.schedule(this, delay, TimeUnit.NANOSECONDS));

        /*
         * Instead of tracking the drift and compensating it, each run is
         * scheduled based on the period times the run count plus the start time,
         * so small delays of single runs don't accumulate.
         * When the clock jumps outside the drift tolerance, the start time is
         * shifted to the current time and the arithmetic continues from there.
         */
    }
}
