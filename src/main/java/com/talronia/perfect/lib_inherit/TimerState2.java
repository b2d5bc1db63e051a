/*
 * Counts seconds for a play/rest timer: a background thread wakes once per second and posts a
 * message to a Handler, which updates the public counters and reports them to the connected
 * InterfaceTimer. Counting begins once setActive marks slot 0 started; each tick then adds to the
 * overall time, to non-response time while setNonTime(true) holds, and derives play time or adds
 * rest depending on active[0]. countStopCar adds rest from velocity samples and counts stops, and
 * cancelThread ends the ticking.
 */
package com.talronia.perfect.lib_inherit;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class TimerState2 {
    public boolean[] initStart;
    public boolean[] active;
    public int[] count;
    public long on;
    public long off;
    public int nontime;
    public int alltime;
    public long startTime;
    public boolean[] onceTime;
    private Thread thread;
    private volatile boolean looprun;
    private boolean isNonResponseTime;
    private final MyHand handler;
    private InterfaceTimer itimer;
    private boolean stopped = true;
    objTime ot = new objTime();


    public TimerState2(int arrActive) {
        active = new boolean[arrActive];
        count = new int[arrActive];
        initStart = new boolean[arrActive];
        onceTime = new boolean[arrActive];
        // The Handler binds to the looper of the constructing thread, so the object must be built
        // on a thread with a Looper, such as the main thread, and ticks run there.
        handler = new MyHand(this);
        startThread();
    }

    public void countStopCar(float velocity) {
        if (velocity == 0) {
            off++;
            // stopped starts true, so a stop before any movement adds rest but no stop count:
            // velocities 0, 5, 0, 0 add 3 to off and 1 to count[0].
            if (!stopped) {
                stopped = true;
                count[0]++;
            }
        }

        if (velocity > 0) {
            stopped = false;
        }
    }


    private static class MyHand extends Handler {
        /**
         * The weak reference lets the timer be collected while tick messages are still queued;
         * ticks for a collected timer are dropped.
         */
        private final WeakReference<TimerState2> timerRef;

        public MyHand(TimerState2 timer) {
            timerRef = new WeakReference<TimerState2>(timer);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            TimerState2 ref = timerRef.get();
            if (ref != null) {
                ref.doHandleMessage(msg);
            }
        }
    }

    private void doHandleMessage(Message msg) {
        if (!looprun) {
            return;
        }

        if (initStart[0]) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            if (isNonResponseTime) {
                nontime++;
                alltime++;
            } else {
                alltime++;
            }

            if (active[0]) {
                // Play time is derived, not counted: after 10 ticks with off at 3, on = 10 - 3 =
                // 7; off can also grow from countStopCar between ticks.
                on = alltime - off;
            } else {
                off++;
            }

        }
        if (itimer != null) {
            // Arguments map to overallTime, time_play, time_rest, time_nonRespond and nRest, and
            // are reported on every tick, started or not.
            itimer.timerOutput(alltime, on, off, nontime, count[0]);
        }

    }


    public void connectTimerListener(InterfaceTimer listener) {
        this.itimer = listener;
    }

    public void setActive(int initArray, boolean active) {
        initStart[initArray] = true;
        this.active[initArray] = active;
    }


    public void stopTimer(int i) {
        initStart[i] = false;
    }

    public void setNonTime(boolean nonTime) {
        this.isNonResponseTime = nonTime;
    }

    public void startThread() {
        looprun = true;
        thread = new Thread(new Runnable() {
            public void run() {
                // Tick once per second on the handler
                while (looprun) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Rechecked after the sleep so no message is posted once cancelThread has
                    // cleared the flag.
                    if (looprun) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        });
        thread.start();
    }


    public void cancelThread() {
        looprun = false;
        boolean doing = true;
        while (doing) {
            try {
                // Blocks until the current sleep ends, up to one second, and retries if the
                // waiting thread is interrupted.
                thread.join();
                doing = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the timer thread.
     */
    public void destroy() {
        cancelThread();
    }

    class objTime {
        int alltime;
        int stopcar;
        int nontime;
        long on;
        long off;

        public void setobjTime(int alltime, int nontime, int stopcar, long on, long off) {

            this.alltime = alltime;
            this.nontime = nontime;
            this.stopcar = stopcar;
            this.on = on;
            this.off = off;
        }
    }


    public interface InterfaceTimer {

        void timerOutput(int overallTime, long time_play, long time_rest, int time_nonRespond, int nRest);
    }

}
