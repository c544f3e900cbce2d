/*
 * Defines a bounded thread pool sized from the processor count, and an execute helper that hands
 * work to AsyncTask's shared executor.
 */
package app.util;

import android.os.AsyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * On 4 processors the core size is 5 and the maximum is 9; threads beyond the core size exit
     * after one idle second.
     */
    public static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            // Thread names use a counter that starts at 1, for example "Executor Tool ++ 1".
            return new Thread(runnable, "Executor Tool ++ " + threadNumber.getAndIncrement());
        }
    };

    /**
     * The queue holds up to 128 waiting tasks. Threads beyond the core size start only when it is
     * full. When the queue is full and the maximum number of threads is busy, the default policy
     * rejects the task with RejectedExecutionException.
     */
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE =
            new LinkedBlockingQueue<>(128);

    public static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS,
            POOL_WORK_QUEUE,THREAD_FACTORY);

    public static void execute(final Runnable runnable){
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
