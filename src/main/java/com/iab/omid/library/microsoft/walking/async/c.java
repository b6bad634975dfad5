/*
 * Runs queued tasks one after another on a single-thread executor. b(task) registers this object
 * as the task's listener, appends the task and starts it only when nothing is running. Each
 * completion clears d and polls the next task, so tasks run in arrival order.
 */
package com.iab.omid.library.microsoft.walking.async;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Serializes task execution.
 */
public class c implements b.a {
    public final ArrayDeque<b> c = new ArrayDeque<>();
    public final ThreadPoolExecutor b;
    public final BlockingQueue<Runnable> a;
    public b d = null;

    public c() {
        a = new LinkedBlockingQueue<>();
        b = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, a);
    }

    public final void a() {
        d = c.poll();
        if (d != null) {
            d.a(b);
        }
    }

    /**
     * Triggered when the current task finishes.
     */
    @Override
    public void a(b task) {
        d = null;
        a();
    }

    public void b(b task) {
        task.a(this);
        c.add(task);

        if (d == null) {
            a();
        }
    }

}
