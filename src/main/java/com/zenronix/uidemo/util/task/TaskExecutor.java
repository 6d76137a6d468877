/*
 * Runs zip extraction tasks on a shared pool of 10 threads with a 200-slot queue.
 */
package com.zenronix.uidemo.util.task;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    /**
     * Once the queue is full, CallerRunsPolicy runs a task on the submitting thread, which slows
     * submission instead of rejecting the task.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(200), new ThreadPoolExecutor.CallerRunsPolicy());

    public static void submit(Map<String, Object> parameters, CountDownLatch doneSignal) {
        executor.execute(new ZipEntryExtractTask(parameters, doneSignal));
    }
}
