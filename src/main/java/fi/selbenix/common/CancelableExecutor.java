package fi.selbenix.common;

import java.util.concurrent.Executor;

/**
 * Runs tasks on another executor until {@link #cancel()}: from then on tasks that were queued but
 * have not started, and tasks given later, are dropped.
 */
public class CancelableExecutor implements Executor {
    private final Executor mExecutor;
    private volatile boolean mCanceled;

    public CancelableExecutor(Executor executor) {
        mExecutor = executor;
    }

    @Override
    public void execute(Runnable command) {
        if (mCanceled) {
            return;
        }
        mExecutor.execute(() -> {
            if (!mCanceled) {
                command.run();
            }
        });
    }

    public void cancel() {
        mCanceled = true;
    }
}
