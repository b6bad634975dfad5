/*
 * Holds the clock-drift tolerance for periodic scheduling, read once at class load from the
 * rx.scheduler.drift-tolerance system property in minutes, default 15.
 */
package rx.internal.schedulers;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("deprecation")
public final class SchedulePeriodicHelper {

    public interface NowNanoSupplier {
        long nowNanos();
    }

    public static final long CLOCK_DRIFT_TOLERANCE_NANOS;
    static {
        CLOCK_DRIFT_TOLERANCE_NANOS = TimeUnit.MINUTES.toNanos(
                Long.getLong("rx.scheduler.drift-tolerance", 15));
    }
}
