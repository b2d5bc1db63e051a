package com.talronia.perfect.lib_inherit.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class mySurfaceView extends SurfaceView implements SurfaceHolder.Callback{

    private Runnable run;
    protected Thread thread;
    private SurfaceHolder surfaceHolder;
    protected volatile boolean interruptDestroy;



    protected void init() {
        setFocusable(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // Puts the surface above the window, so it covers other views in the same area.
        setZOrderOnTop(true);

    }




    public mySurfaceView(Context context) {
        super(context);
        init();

    }

    public mySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();


    }


    public mySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,  attrs, defStyleAttr);
        init();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
            // A new thread runs on each surface creation, with the stop flag of the last one reset.
            // executeProcess must be called before this, and a null runnable gives a thread that
            // does nothing.
            interruptDestroy = false;
            thread = new Thread(run);
            thread.start();


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cancelThread();
     }

    public void executeProcess(Runnable runnable)
    {
      run = runnable;
    }
    protected void startMyDraw()
    {


         // lockCanvas returns null when the surface is not ready; that frame is skipped.
         Canvas c = surfaceHolder.lockCanvas();
            if (c != null)
            {
                synchronized (getHolder()) {
                    myOnDraw(c);
                }
                // Every non-null locked canvas must be posted back, or the surface stays locked.
                surfaceHolder.unlockCanvasAndPost(c);
            }



        }

    protected void myOnDraw(Canvas c)
    {

    }

    // signals the drawing runnable to stop and waits for the thread to finish
    public void cancelThread() {
        // The runnable must poll interruptDestroy and return. Otherwise join blocks
        // surfaceDestroyed.
        interruptDestroy = true;
        boolean retry = true;

        // Keeps joining after interrupts, so surfaceDestroyed returns only once the drawing thread
        // has ended.
        while (retry)
        {

            try {
                thread.join();
                retry = false;

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }



}
