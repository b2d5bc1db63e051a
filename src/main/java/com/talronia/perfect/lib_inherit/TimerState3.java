/*
 * Runs any number of independent play/rest clocks on one one-second tick. add creates a clock, and
 * its position in arrClock is the index the other methods take; startClock and stopClock switch
 * its counting, and countStopCar and countTimeStop add rest. Each tick, posted from a background
 * thread to a Handler, advances started clocks and reports every clock to the InterfaceTimer given
 * at construction; cancelThread stops the thread and drops all clocks.
 */
package com.talronia.perfect.lib_inherit;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TimerState3 {
    private final MyHand handler;
    public ArrayList<objclock> arrClock = new ArrayList<>();
    private InterfaceTimer itimer;
    private Thread thread;
    private boolean looprun;

    public TimerState3(InterfaceTimer iTimer) {
        itimer = iTimer;
        handler = new MyHand(this);
        // The listener is called on each tick without a null check, so it must be passed non-null.
        startThread();
    }

    public objclock add() {
        objclock clock = new objclock();
        arrClock.add(clock);
        return clock;
    }

    // For start first
    public void startClock(int index) {
        objclock clock = arrClock.get(index);
        clock.initStart = true;
    }

    // For not start
    public void stopClock(int index) {
        objclock clock = arrClock.get(index);
        clock.initStart = false;
    }

    /**
     * Used for Velocity ( sensor or other !  )
     */
    public void countStopCar(float velocity, int index) {
        objclock clock = arrClock.get(index);

        // Negative velocity changes nothing; each zero sample adds one rest unit, and nRest rises
        // only on the change from moving to stopped.
        if (velocity > 0) {
            clock.stopped = false;
        } else if (velocity == 0) {
            clock.time_rest++;
            if (!clock.stopped) {
                clock.stopped = true;
                clock.nRest++;
            }
        }

    }

    /**
     * Used for directly !
     */
    public void countStopCar(int index) {
        objclock clock = arrClock.get(index);
        clock.nRest++;
    }

    /**
     * Used for directly as time rest !
     */
    public void countTimeStop(int index) {
        objclock clock = arrClock.get(index);
        clock.time_rest++;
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
                thread.join();
                doing = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        // After this, indices returned by earlier add calls no longer refer to clocks.
        arrClock.clear();
    }

    private void doHandleMessage(Message msg) {
        if (!looprun) {
            return;
        }

        int cnt = 0;
        for (objclock clTime : arrClock) {
            if (clTime.initStart) {
                // Overwritten on every tick, so it holds the time of the latest tick rather than
                // the start.
                clTime.startTime = System.currentTimeMillis();
                clTime.overallTime++;
                if (clTime.isNonResponseTime) {
                    clTime.time_nonRespond++;
                }
                // Rest grows here only through countStopCar and countTimeStop, not through ticks:
                // 60 ticks with time_rest 15 give time_play 45.
                clTime.time_play = clTime.overallTime - clTime.time_rest;
            }

            // Called for each clock, stopped ones included, with cnt equal to its index in
            // arrClock.
            itimer.timerOutput(cnt, clTime, clTime.time_play, clTime.time_rest, clTime.nRest, clTime.time_nonRespond, clTime.overallTime);
            cnt++;
        }
    }

    public interface InterfaceTimer {

        void timerOutput(int cnt, objclock cTime, long time_play, long time_rest, int nRest, long time_nonRespond, long overallTime);
    }

    private static class MyHand extends Handler {
        /**
         * Weak reference because tick messages may outlive the timer; late ticks are then dropped.
         */
        private final WeakReference<TimerState3> timerRef;

        public MyHand(TimerState3 timer) {
            timerRef = new WeakReference<TimerState3>(timer);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            TimerState3 ref = timerRef.get();
            if (ref != null) {
                ref.doHandleMessage(msg);
            }
        }
    }

    public class objclock {
        public long time_play;
        public long time_rest;
        public int nRest;
        public int overallTime;
        public long startTime;
        public boolean initStart;
        public boolean stopped;
        /**
         * Set directly by callers; while true, each tick of a started clock also adds to
         * time_nonRespond.
         */
        public boolean isNonResponseTime;
        public int time_nonRespond;

    }

}
