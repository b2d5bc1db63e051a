/*
 * Checks of single views outside MainActivity. Each part is placed at a fixed size in a
 * FrameLayout inside a plain Activity and fed synthetic touches. The share test is the exception
 * and starts the full app instead. Touches go either to the view in its own coordinates or to the
 * root view in window coordinates.
 */
package com.talronia.genius.led_mycaption;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's touch and layout parts, each on a plain screen as a layout would hold it. */
public class PartsTest extends AppTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own activity.
     */
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * run(40) gives the looper time to lay the view out before its size or position is read.
     */
    private <T extends View> T shown(T v, int w, int h) {
        FrameLayout box = new FrameLayout(ac);
        box.addView(v, new FrameLayout.LayoutParams(w, h));
        ac.setContentView(box);
        run(40);
        return v;
    }

    /** A touch at a point of the parent, sent to v in its own coordinates. */
    private static void at(View v, int action, float x, float y) {
        // Subtracting the view's current x and y turns parent coordinates into local ones. Because
        // the view moves between events, each event is converted at the moment it is sent.
        touch(v, action, x - v.getX(), y - v.getY());
    }

    @Test
    public void dialMeasuresToItsSmallerSide() {
        CircleControl dial = new CircleControl(ac);
        // Width exactly 300 against height at most 500 gives a 300 × 300 square.
        dial.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(300, dial.getMeasuredWidth());
        assertEquals(300, dial.getMeasuredHeight());
    }

    @Test
    public void inflatedTextFollowsTheFingerFromWhereItStands() {
        TextCustom t = shown(new TextCustom(ac, null), 100, 40);
        t.setX(50);
        t.setY(20);
        // The down at (60, 30) grips the view 10, 10 from its corner at (50, 20). Moves to (80,
        // 30) and then (100, 40) carry it to (70, 20) and then (90, 30), keeping that grip.
        at(t, MotionEvent.ACTION_DOWN, 60, 30);
        at(t, MotionEvent.ACTION_MOVE, 80, 30);
        at(t, MotionEvent.ACTION_MOVE, 100, 40);
        assertEquals(90, t.getX(), 0.5f);
        assertEquals(30, t.getY(), 0.5f);
    }

    @Test
    public void rotationRestartsFromTheFingersThatLand() {
        View v = shown(new View(ac), 100, 100);
        v.setOnTouchListener(new TouchEditShape(v, ac));
        // Finger 0 lands; finger 1 joins at (100, 0), with index 1 packed into the action by
        // ACTION_POINTER_INDEX_SHIFT, and lifts, then lands again at (0, 100). The move keeps that
        // pair still, so rotation must be measured from where the fingers landed again and stay 0.
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch2(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0);
        touch2(v, MotionEvent.ACTION_POINTER_UP, 0, 0, 100, 0);
        touch2(v, MotionEvent.ACTION_POINTER_DOWN, 0, 0, 0, 100);
        touch2(v, MotionEvent.ACTION_MOVE, 0, 0, 0, 100);
        assertEquals(0, v.getRotation(), 0.01f);
    }

    @Test
    public void aScaledViewDoesNotJumpOnItsFirstMove() {
        // A 40 × 20 view at (100, 100) is scaled ×2. The parent's window offset is passed as the
        // bar space, and a down and a move at the same point must leave the view where it stood.
        View v = shown(new View(ac), 40, 20);
        v.setX(100);
        v.setY(100);
        v.setScaleX(2);
        v.setScaleY(2);
        TouchMoveObject move = new TouchMoveObject();
        int[] box = new int[2];
        ((View) v.getParent()).getLocationInWindow(box);
        move.setBarSpace(box[1]);
        v.setOnTouchListener(move);
        View root = v.getRootView();
        touch(root, MotionEvent.ACTION_DOWN, box[0] + 100, box[1] + 100);
        touch(root, MotionEvent.ACTION_MOVE, box[0] + 100, box[1] + 100);
        assertEquals(100, v.getX(), 0.5f);
        assertEquals(100, v.getY(), 0.5f);
    }

    @Test
    public void aMissingPictureFolderListsNothing() {
        // A folder that does not exist gives an adapter with zero items.
        assertEquals(0, new BrowserImageAdater(R.layout.adt_image, new File("/no/such/folder")).getItemCount());
    }

    @Test
    public void shareFromTheAppContextOpensTheChooser() {
        start();
        // The application is not an Activity, so the chooser it starts must carry
        // FLAG_ACTIVITY_NEW_TASK, as Android requires for starts from a non-Activity context.
        a.ce.context = RuntimeEnvironment.getApplication();
        a.ce.shareByMedia(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
