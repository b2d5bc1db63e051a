package com.talronia.perfect.lib_inherit;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TimerState3 {
    private final MyHand hand;
    public ArrayList<objclock> arrClock = new ArrayList<>();
    private InterfaceTimer itimer;
    private Thread thread;
    private boolean looprun;

    public TimerState3(InterfaceTimer iTimer) {
        itimer = iTimer;
        hand = new MyHand(this);
        startThread();
    }

    public objclock add() {
        objclock nClk = new objclock();
        arrClock.add(nClk);
        return nClk;
    }

    // For start first
    public void startClock(int idxCl) {
        objclock cl = arrClock.get(idxCl);
        cl.initStart = true;
    }

    // For not start
    public void stopClick(int idxCl) {
        objclock cl = arrClock.get(idxCl);
        cl.initStart = false;
    }

    /**
     * Used for Velocity ( sensor or other !  )
     */
    public void countStopCar(float velocity, int idxCl) {
        objclock parseVal = arrClock.get(idxCl);

        if (velocity > 0) {
            parseVal.setStoped = false;
        } else if (velocity == 0) {
            parseVal.time_rest++;
            if (!parseVal.setStoped) {
                parseVal.setStoped = true;
                parseVal.nRest++;
            }
        }

    }

    /**
     * Used for directly !
     */
    public void countStopCar(int idxCl) {
        objclock parseVal = arrClock.get(idxCl);
        parseVal.nRest++;
    }

    /**
     * Used for directly as time rest !
     */
    public void countTimeStop(int idxCl) {
        objclock parseVal = arrClock.get(idxCl);
        parseVal.time_rest++;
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
                        hand.sendEmptyMessage(0);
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
        arrClock.clear();
    }

    private void doHandleMessage(Message msg) {
        if (!looprun) {
            return;
        }

        int cnt = 0;
        for (objclock clTime : arrClock) {
            if (clTime.initStart) {
                clTime.startTime = System.currentTimeMillis();
                clTime.overallTime++;
                if (clTime.isNonResponsTime) {
                    clTime.time_nonRespond++;
                }
                clTime.time_play = clTime.overallTime - clTime.time_rest;
            }

            itimer.timerOutput(cnt, clTime, clTime.time_play, clTime.time_rest, clTime.nRest, clTime.time_nonRespond, clTime.overallTime);
            cnt++;
        }
    }

    public interface InterfaceTimer {

        void timerOutput(int cnt, objclock cTime, long time_play, long time_rest, int nRest, long time_nonRespond, long overallTime);
    }

    private static class MyHand extends Handler {
        private final WeakReference<TimerState3> inWeak;

        public MyHand(TimerState3 inStatic) {
            inWeak = new WeakReference<TimerState3>(inStatic);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            TimerState3 ref = inWeak.get();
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
        public boolean setStoped;
        public boolean isNonResponsTime;
        public int time_nonRespond;

    }

}
