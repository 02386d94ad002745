/*
 * Provides two process-wide statics: a handler that posts to the main looper and a small
 * background pool. The pool runs one core thread and grows to a second thread only once its
 * five-slot queue is full. Even the core thread exits after thirty idle seconds, and tasks
 * rejected beyond that capacity are discarded without notice.
 */
package app.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Concurrency {
    public static final ThreadPoolExecutor backgroundExecutor;
    public static final Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());

        ThreadFactory threadFactory = new ThreadFactory() {
            final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public final Thread newThread(Runnable r) {
                // Threads are numbered from 1 in creation order, giving names ConcurrencyUtil#1,
                // ConcurrencyUtil#2 and so on.
                return new Thread(r, "ConcurrencyUtil#" + counter.getAndIncrement());
            }
        };
        // tasks that do not fit into the pool or the queue are dropped
        RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
            @Override
            public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        };

        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(5);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 2, 30L, TimeUnit.SECONDS, workQueue, threadFactory, rejectedHandler);

        executor.allowCoreThreadTimeOut(true);
        backgroundExecutor = executor;
    }
}
