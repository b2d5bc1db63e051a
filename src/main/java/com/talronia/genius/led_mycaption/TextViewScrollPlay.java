package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * Scrolls a TextView horizontally with a Scroller, restarted by a background thread each time it
 * finishes.
 */
public class TextViewScrollPlay {

    private Scroller scr;
    private volatile boolean initStart=true;
    private volatile boolean running = true;
    private Thread loopT;

    public TextViewScrollPlay(){

    }



    public void moveScroll(Context context, final  TextView textCaption){
        // The handler runs on the calling thread, so the worker thread posts a message instead of
        // touching the view.
        final Handler hand =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                textCaption.invalidate();
            }
        };
       // initStart is true only before the first start or after stopThread, so repeated calls
       // while running do nothing.
       if(!initStart)
           return;
        running= true;
        scr = new Scroller(context, new LinearInterpolator());

        textCaption.setScroller(scr);
         loopT = new Thread(){
            @Override
            public void run() {



                while (running) {
                    if ( scr.isFinished() || initStart) {
                        initStart = false;
                        // Scrolls 1.5 times the view width from 0 over 3000 ms.
                        scr.startScroll(0, 0,  (int) (textCaption.getWidth() * 1.5f), 0, 3000);
                        hand.sendEmptyMessage(1);
                    }
                }
            }
        };
        loopT.start();





    }

    public void stopThread(){
        if(loopT!=null){
            cancelThread(loopT);
        }
    }

    /**
     * running is cleared before joining so the loop can exit. initStart is reset so moveScroll can
     * start again. The join is retried if interrupted.
     */
    private void cancelThread(Thread textOneThread) {
        boolean retry = true;
        running=false;
        initStart =true;
        scr.forceFinished(true);
        while (retry) {
            try {
                textOneThread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void restartPlay() {
    }


}
