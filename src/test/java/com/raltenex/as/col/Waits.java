package com.raltenex.as.col;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Lets AsyncTasks finish on their real threads while the paused main looper runs what they post. */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A test's tear-down: the loads it started finish and what they posted runs in it, not in the next test.
     * Idle on two polls in a row, so that a task a worker has just taken from the queue is not missed.
     */
    public static void settle() {
        ThreadPoolExecutor loads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long[] seen = {-1};
        until(() -> {
            long done = loads.getCompletedTaskCount();
            boolean idle = loads.getTaskCount() == done && shadowOf(Looper.getMainLooper()).isIdle();
            boolean settled = idle && done == seen[0];
            seen[0] = idle ? done : -1;
            return settled;
        });
    }
}
