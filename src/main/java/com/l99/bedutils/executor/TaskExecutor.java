/*
 * Runs background work on two executors reached through one shared instance: a pool fed by an
 * unbounded queue for immediate tasks, and a two-thread scheduler for delayed ones. Each scheduled
 * task's future is kept in a map keyed by its Runnable, so removeScheduledTask can cancel it
 * later.
 */
package com.l99.bedutils.executor;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    // never below the core size of 1, even on single-core devices
    private static final int maxPoolSize = Math.max(1, Runtime.getRuntime().availableProcessors() - 1);
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    private final ThreadPoolExecutor threadPool;
    private final ScheduledThreadPoolExecutor scheduledExecutor;
    private final ConcurrentHashMap<Runnable, ScheduledFuture<?>> scheduledFutures =
            new ConcurrentHashMap<Runnable, ScheduledFuture<?>>();

    TaskExecutor() {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        NamedThreadFactory factory = new NamedThreadFactory();
        // Keeps one core thread, and any thread above the core count stops after 10 idle seconds.
        threadPool = new ThreadPoolExecutor(1, maxPoolSize, 10, keepAliveUnit, queue, factory);
        scheduledExecutor = new ScheduledThreadPoolExecutor(2);
        scheduledExecutor.setKeepAliveTime(10, keepAliveUnit);
    }

    public static TaskExecutor getInstance() {
        return TaskExecutorHolder.instance;
    }

    public void execute(@NonNull Runnable task){
        threadPool.execute(task);
    }

    public void removeTask(@NonNull Runnable task){
        // Only drops a task still waiting in the queue; a task already running keeps going.
        threadPool.remove(task);
    }

    public void schedule(@NonNull Runnable task, int delayedSeconds){
        ScheduledFuture<?> future = scheduledExecutor.schedule(task, delayedSeconds, TimeUnit.SECONDS);
        // Sweeps out futures that have finished or were cancelled, so the map does not keep every
        // task ever scheduled; the two-argument remove deletes an entry only while it still maps
        // to that same future.
        for (Map.Entry<Runnable, ScheduledFuture<?>> entry : scheduledFutures.entrySet()) {
            if (entry.getValue().isDone()) {
                scheduledFutures.remove(entry.getKey(), entry.getValue());
            }
        }
        // Scheduling the same Runnable again replaces its earlier future in the map, so a later
        // cancel reaches only the newest one.
        scheduledFutures.put(task, future);
    }

    public void removeScheduledTask(@NonNull Runnable task){
        ScheduledFuture<?> future = scheduledFutures.remove(task);
        if (future != null) {
            // Passing false lets a run already in progress finish; only a pending run is stopped.
            future.cancel(false);
        }
    }
}
