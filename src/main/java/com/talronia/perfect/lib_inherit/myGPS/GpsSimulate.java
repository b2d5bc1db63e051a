/*
 * Replays a recorded track file as Location updates paced in real time. The constructor reads
 * every line through Util_map.readFileMap, creates a myHand on the constructing thread and starts
 * a myThread running replayTimed. That worker parses comma-separated lines of latitude, longitude,
 * altitude, speed in km/h and the second at which to emit, and posts each as an objRun. doHandler
 * then passes the values to the listenerGenerate callback on the handler's thread. The shared
 * interruptDestroy flag, set by cancelThread, stops the worker loop and makes doHandler drop
 * messages still queued.
 */
package com.talronia.perfect.lib_inherit.myGPS;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GpsSimulate {
    private listenerGenerate gen;
    private myThread simLocationT;
    private final Context con;
    /**
     * Incremented only by the worker after each one-second sleep and never reset, so it holds the
     * seconds elapsed since the replay began.
     */
    int cntSec;//ใช้สำหรับ นับ 1 วิ

    private boolean interruptDestroy;
    private float sumDistance;//ระยะทาง
    private myHand handler;

    public GpsSimulate(File file, listenerGenerate gen, Context con) {
        this.gen = gen;
        this.con = con;
        simulateLocation(file);
    }

    /*Static fn for InnerClass Handler*/
    protected static class myHand extends Handler{
        /**
         * Weak, so a queued message does not keep the simulator reachable; messages that arrive
         * after it has been collected are dropped.
         */
        private WeakReference<GpsSimulate> simulatorRef;

        public myHand(GpsSimulate simulate) {
            simulatorRef = new WeakReference<GpsSimulate>(simulate);
        }

        @Override
        public void handleMessage(Message msg) {
            GpsSimulate simulator = simulatorRef.get();
            if (simulator!=null)
                simulator.doHandler(msg);
        }
    }

    private void simulateLocation(File file) {
        //read file ที่เก็บไว้
        ArrayList<String> list = Util_map.readFileMap(file);

        // The implicit Handler() constructor binds to the Looper of the constructing thread, so
        // callbacks run there and the object must be built on a thread that has a Looper, such as
        // the main thread.
        handler = new myHand(this);
        if (simLocationT != null) {
            cancelThread();//ไม่ให้ทำงานซ้อนกัน
        }

        simLocationT = new myThread(list);
        simLocationT.start();
    }

    /**
     * Blocks the caller until the worker ends. The worker only sees the flag after its current
     * one-second sleep, so the wait can last about a second; an interrupt of the caller is printed
     * and the join retried.
     */
    public void cancelThread() {
        interruptDestroy=true;
        boolean retry = true;
        while (retry) {
            try {
                simLocationT.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected void doHandler(Message msg) {
        //Message handle
        if (interruptDestroy) return;
        objRun obj = (objRun) msg.obj;
       gen.onGen(obj.speed,obj.location);
    }

    class myThread extends Thread {
        private final ArrayList<String> lines;

        public myThread(ArrayList<String> lines) {
            this.lines = lines;
        }

        @Override
        public void run() {
            super.run();
            replayTimed(lines);
        }
    }

    class objRun{
         Location location;
         float speed;
         long time;

        public objRun(Location location, float speed, long time) {
            this.location = location;
            this.speed = speed;
            this.time = time;
        }
    }

    private void replayTimed(ArrayList<String> list) {
        int idx = 0;
        String[] split = list.get(idx).split(",");
        //first data
        Location location = createLocation(split,0f);

        Message msg = new Message();
        msg.obj = new objRun(location,0f,0);
        handler.sendMessage(msg);

        // The replay ends once the last line is sent; interruptDestroy is left to cancelThread, so
        // doHandler still passes the last point on.
        while (!interruptDestroy && idx < list.size()) {
            String[] fields = list.get(idx).split(",");
            // The fifth field is a cumulative second count, not a per-line delay. Times 0, 3, 5
            // are emitted about 1 s, 3 s and 5 s after start, and a line whose time has already
            // passed is sent after the next one-second sleep.
            int timeCnt = Integer.parseInt(fields[4]);

            //ดีเลย์ 1 วิ  - chktime-speedreal = time ที่ใช้
            try {
                Thread.sleep(1000);
                cntSec++;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            //เมื่อถึงเวลาที่กำหนด
            if (cntSec >= timeCnt) {
                float speedDelay = Float.parseFloat(fields[3]);
                Location nextLocation = createLocation(fields, speedDelay);

                long time = Long.parseLong(fields[4]);

                Message nextMsg = new Message();
                nextMsg.obj = new objRun(nextLocation,speedDelay,time);
                handler.sendMessage(nextMsg);
                idx++;
                //here ใสโค้ดของตัวเอง

            }
        }
    }

    /**
     * Fields 0–2 are latitude, longitude and altitude; the km/h speed is stored in metres per
     * second, so 36 becomes 10. A missing or non-numeric field throws and ends the worker thread.
     */
    private Location createLocation(String[] split, float speed) {
        //โค้ดการทำงานจริง
        double lat = Double.parseDouble(split[0]);
        double lng = Double.parseDouble(split[1]);
        LatLng point = new LatLng(lat, lng);

        Location location = new Location("");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);

        location.setSpeed(speed * 1000F / 3600F);
        location.setAltitude(Float.parseFloat(split[2]));
        return location;
    }

    /**
     * Sleeps one second per line and sends the line only when its time field is at least the
     * number of points already sent, so a line with a smaller value is skipped but still costs a
     * second.
     */
    private void replayAll(ArrayList<String> list) {
        int cnt = 0;
        for (String str : list) {
            //เงื่อนไขสำหรับการจบ interub
            if (interruptDestroy) return;

            String[] split = str.split(",");

            double lat = Double.parseDouble(split[0]);
            double lng = Double.parseDouble(split[1]);
            LatLng point = new LatLng(lat, lng);
            int time = Integer.parseInt(split[4]);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (time >= cnt) {
                Location location = new Location("");
                location.setLatitude(point.latitude);
                location.setLongitude(point.longitude);

                float speedDelay = Float.parseFloat(split[3]);
                location.setSpeed(speedDelay * 1000F / 3600F);
                location.setAltitude(Float.parseFloat(split[2]));

                long time1 = Long.parseLong(split[4]);
                Message msg = new Message();
                msg.obj = new objRun(location,speedDelay,time1); //benefit by speed, alt, and currentTime
                handler.sendMessage(msg);

                cnt++;
            }
        }
    }

    /**
     * Runs on the handler's thread. speedKmh is the raw fourth field, while the Location's speed
     * has already been converted to metres per second.
     */
    public interface listenerGenerate{
        void onGen(float speedKmh, Location location);
    }
}
