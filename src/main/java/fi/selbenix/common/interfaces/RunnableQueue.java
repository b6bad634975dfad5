package fi.selbenix.common.interfaces;

/**
 * Runs posted tasks in order, now or after a delay.
 */
public interface RunnableQueue {
    void post(Runnable runnable);

    void postDelayed(long delayMillis, Runnable runnable);
}
