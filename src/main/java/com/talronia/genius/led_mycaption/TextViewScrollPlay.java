/*
 * Scrolls a TextView horizontally with a Scroller. A background thread restarts a 3-second linear
 * scroll whenever the previous one finishes, and signals a Handler so the view is invalidated on
 * the handler's thread. stopThread clears the flags, stops the scroller and waits for the thread
 * to exit.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

public class TextViewScrollPlay {

    private Scroller scroller;
    private volatile boolean initStart=true;
    private volatile boolean running = true;
    private Thread loopThread;

    public TextViewScrollPlay(){

    }



    public void moveScroll(Context context, final  TextView textCaption){
        // new Handler() binds to the calling thread's looper, so moveScroll must run on a thread
        // that has one, normally the UI thread.
        final Handler handler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                textCaption.invalidate();
            }
        };
       // initStart is true only before the first start and after cancelThread, so a second call
       // while the loop runs does nothing.
       if(!initStart)
           return;
        running= true;
        scroller = new Scroller(context, new LinearInterpolator());

        textCaption.setScroller(scroller);
         loopThread = new Thread(){
            @Override
            public void run() {



                while (running) {
                    if ( scroller.isFinished() || initStart) {
                        initStart = false;
                        // Scrolls by 1.5 times the view width over 3000 ms; a 400 px wide view
                        // scrolls to x 600.
                        scroller.startScroll(0, 0,  (int) (textCaption.getWidth() * 1.5f), 0, 3000);
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        };
        loopThread.start();





    }

    public void stopThread(){
        if(loopThread!=null){
            cancelThread(loopThread);
        }
    }

    private void cancelThread(Thread thread) {
        boolean retry = true;
        running=false;
        initStart =true;
        scroller.forceFinished(true);
        // The join is retried after each interrupt until the loop thread has finished.
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void restartPlay() {
    }


}
