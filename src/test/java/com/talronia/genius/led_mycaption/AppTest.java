package com.talronia.genius.led_mycaption;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the launcher activity as a user with storage granted would, and drives it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity a;

    protected MainActivity start() {
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a = Robolectric.buildActivity(com.talronia.genius.my_caption_full2.MainActivity.class).setup().get();
        run(80);
        return a;
    }

    /** The caption row saved under the project's name. */
    oText saved(String project) {
        Db_ext db = new Db_ext(a);
        oText t = (oText) db.selectOneData("oText", "where saveProj='" + project + "'");
        db.close();
        return t;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the looper and the animation frames run for about ms milliseconds. */
    static void run(int ms) {
        for (int t = 0; t < ms; t += 40) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** Runs the looper, giving background work (Glide) real time too, until done holds or 5 s pass. */
    static boolean until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            run(40);
        }
        return done.getAsBoolean();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    <T extends View> T view(int id) {
        return a.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        run(80);
    }

    /** The first view of the given type under root, depth first. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest AlertDialog. */
    static void answer(int which) {
        Dialog d = latestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        run(80);
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE, NO = DialogInterface.BUTTON_NEGATIVE;

    /** Sends one touch event to v through dispatchTouchEvent, at v's local coordinates. */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps v as a finger does: a down and an up at its centre, sent through its window. */
    static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        touch(v.getRootView(), MotionEvent.ACTION_DOWN, x, y);
        touch(v.getRootView(), MotionEvent.ACTION_UP, x, y);
        run(80);
    }

    /** A two-finger event with pointer ids 0 and 1 at the given points. */
    static void touch2(View v, int action, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[0].id = 0;
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x0;
        c[0].y = y0;
        c[1].x = x1;
        c[1].y = y1;
        MotionEvent e = MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
