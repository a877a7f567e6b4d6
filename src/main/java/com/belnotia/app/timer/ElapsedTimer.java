/*
 * Counts whole seconds since start and reports them to an optional listener at a fixed period on a
 * background pool. start always stops any running task first and resets the origin, so calling it
 * again restarts the count from zero. stop cancels future ticks but does not interrupt a tick
 * already in progress.
 */
package com.belnotia.app.timer;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ElapsedTimer {
    private final String tag = ElapsedTimer.class.getSimpleName();
    private boolean running;
    private int interval;
    ScheduledExecutorService executor = Executors.newScheduledThreadPool(5);
    ScheduledFuture<?> tickTask;

    private long startTime = 0;
    private TickListener listener = null;

    public interface TickListener {
        void onTick(Long tick);
    }

    /**
     * The interval is in seconds and must be positive, or scheduleAtFixedRate throws
     * IllegalArgumentException when start runs.
     */
    public ElapsedTimer(int interval) {
        this.interval = interval;
    }

    public void start() {
        stop();
        this.startTime = SystemClock.uptimeMillis();
        this.running = true;

        // The first tick fires at once with 0. With interval 5, ticks arrive at about 0, 5 and 10.
        // The listener runs on a pool thread, not the main thread.
        this.tickTask = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onTick(elapsedSeconds());
            }
        }, 0L, interval, TimeUnit.SECONDS);
    }

    public void stop() {
        if (this.running) {
            try {
                tickTask.cancel(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.running = false;

        }
    }

    /**
     * uptimeMillis pauses during deep sleep, and integer division truncates, so 2999 ms reads as
     * 2.
     */
    public long elapsedSeconds() {
        return (SystemClock.uptimeMillis() - this.startTime) / 1000;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }
}
