/*
 * Robolectric tests for the custom views: sights and a mask drawn to pixels, two dialog fragments,
 * a month calendar on a RecyclerView, a surface view with a worker thread, a circular image and a
 * slider. Views are put on screen with the shared helpers shown, draw and count, and checked by
 * the colours of the pixels they draw or by the values passed to their listeners. Month subclasses
 * myCalendar to supply the cell hooks, and it marks the 15th of each month as an event day so the
 * grid has a cell to check.
 */
package com.talronia.perfect.lib_inherit.myView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.R;
import com.talronia.perfect.lib_inherit.myTextRelative2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.talronia.perfect.lib_inherit.ViewTesting.count;
import static com.talronia.perfect.lib_inherit.ViewTesting.draw;
import static com.talronia.perfect.lib_inherit.ViewTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sightsAndMaskAreDrawn() {
        assertTrue(count(shown(ac, new Aiming(ac), 100, 100), Color.YELLOW) > 50);
        assertTrue(count(shown(ac, new CrossHair(ac), 100, 100), Color.LTGRAY) >= 100);
        Mask_layout mask = new Mask_layout(ac);
        View inside = new View(ac);
        inside.setBackgroundColor(Color.BLUE);
        android.widget.RelativeLayout.LayoutParams middle = new android.widget.RelativeLayout.LayoutParams(20, 20);
        middle.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        mask.addView(inside, middle);
        shown(ac, mask, 90, 90);
        assertTrue(count(mask, Color.BLUE) > 0);
        // The corner pixel (2,2) is fully transparent, so the mask leaves that area clear, while
        // the blue child in the middle still shows.
        assertEquals(0, Color.alpha(draw(mask).getPixel(2, 2)));
        assertTrue(count(mask, Color.YELLOW) > 0);
    }

    @Test
    public void dialogsShowTheirContentAndTellWhenDone() {
        final List<String> typed = new ArrayList<>();
        final List<String> done = new ArrayList<>();
        fm_dialogInput input = fm_dialogInput.ins("Speed", "12").setOnListenerInput("km/h", new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { typed.add(s.toString()); }
        }).setOnListenerFragment((frag, ready) -> done.add("input"));
        input.show(ac.getFragmentManager(), "input");
        // show only commits a fragment transaction; running the pending transactions creates the
        // dialog now, so its views can be read.
        ac.getFragmentManager().executePendingTransactions();
        assertEquals("Speed", ((TextView) input.getDialog().findViewById(R.id.tTitle)).getText().toString());
        assertEquals("12", input.etInput.getText().toString());
        input.etInput.append("3");
        // The watcher gets the whole text after the append, "12" plus "3".
        assertEquals("123", typed.get(typed.size() - 1));
        input.dismiss();
        ac.getFragmentManager().executePendingTransactions();
        // Dismissing the dialog calls the fragment listener exactly once.
        assertEquals("[input]", done.toString());

        fm_dialogOrigin origin = fm_dialogOrigin.ins().setOnListenerCycle((inflater, container, state) -> {
            TextView t = new TextView(inflater.getContext());
            t.setText("own view");
            return t;
        }).setOnListenerFragment((frag, ready) -> done.add("origin"));
        origin.show(ac.getFragmentManager(), "origin");
        ac.getFragmentManager().executePendingTransactions();
        assertEquals("own view", ((TextView) origin.getView()).getText().toString());
        origin.onPause();
        // The origin listener is checked only after the main looper is idled, so the test allows
        // it to arrive through a posted message after onPause.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[input, origin]", done.toString());
    }

    /** A month grid whose days are cells of adt_image; the 15th of each month has an event. */
    static class Month extends myCalendar {
        /**
         * This keeps the list that the calendar hands to setEventDay, so the test can look up each
         * cell's date.
         */
        ArrayList<oDay> days;

        Month(Activity ac) {
            super(ac, R.layout.adt_image);
        }

        protected void setEventDay(ArrayList<oDay> arr) {
            days = arr;
            for (oDay d : arr)
                if (d.dayOfMonth == 15) d.addEvent("pay day", d.date);
        }

        protected View setBGDay(View v) {
            return v;
        }

        /**
         * The text view is added after the cell's existing content; the test reads it back as
         * child 1.
         */
        protected myTextRelative2 setTextviewShowDay(View v) {
            myTextRelative2 t = new myTextRelative2(v.getContext());
            ((ViewGroup) v).addView(t);
            return t;
        }

        /**
         * This converts a cell's date in millis to its Calendar month, which is 0-based.
         */
        int month(int cell) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(days.get(cell).date);
            return c.get(Calendar.MONTH);
        }
    }

    @Test
    public void calendarShowsAMonthGridAndMovesBetweenMonths() {
        Month cal = new Month(ac);
        RecyclerView grid = shown(ac, new RecyclerView(ac), 350, 900);
        cal.executeGridViewStyle(ac, grid);
        // Measuring and laying out the grid makes the layout manager create cell views, so
        // findViewByPosition returns cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 350, 900);
        // 42 cells are six weeks of seven days.
        assertEquals(42, cal.getItemCount());
        int now = Calendar.getInstance().get(Calendar.MONTH), fifteenth = -1;
        // The month check keeps only the 15th of the shown month.
        for (int i = 0; i < 42; i++) if (cal.days.get(i).dayOfMonth == 15 && cal.month(i) == now) fifteenth = i;
        View cell = grid.getLayoutManager().findViewByPosition(fifteenth);
        assertEquals(R.drawable.circle_trans, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertEquals("15", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
        // The day after the event day has no background.
        assertNull(grid.getLayoutManager().findViewByPosition(fifteenth + 1).getBackground());

        cal.setNextMonth();
        // Cell 20 always falls inside the shown month: the 1st sits in cells 0 to 6, so cell 20 is
        // day 15 to 21. For example, if the current month is December (11), (11 + 1) % 12 gives
        // January (0).
        assertEquals((now + 1) % 12, cal.month(20));
        cal.setPrevMonth();
        cal.setPrevMonth();
        // Two steps back from the next month reach the previous one; for January, (0 + 11) % 12
        // gives 11.
        assertEquals((now + 11) % 12, cal.month(20));
    }

    @Test
    public void surfaceRunsItsProcessUntilCancelled() throws InterruptedException {
        final mySurfaceView surface = new mySurfaceView(ac);
        final int[] rounds = {0};
        surface.executeProcess(() -> {
            // The loop ends only when the surface sets interruptDestroy; the short sleep keeps it
            // from spinning.
            while (!surface.interruptDestroy) {
                rounds[0]++;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException ignored) {
                }
            }
        });
        surface.surfaceCreated(surface.getHolder());
        Thread.sleep(100);
        surface.cancelThread();
        int seen = rounds[0];
        assertTrue(seen > 0);
        // The thread must already be dead when cancelThread returns, so cancelling waits for the
        // loop to end.
        assertFalse(surface.thread.isAlive());
        Thread.sleep(50);
        // An unchanged count after 50 more ms shows that the loop really stopped.
        assertEquals(seen, rounds[0]);

        // A new surfaceCreated starts the process again, and surfaceDestroyed is expected to end
        // it.
        surface.surfaceCreated(surface.getHolder());
        Thread.sleep(100);
        surface.surfaceDestroyed(surface.getHolder());
        assertTrue(rounds[0] > seen);
    }

    @Test
    public void circleImageShowsOnlyTheCurrentImage() {
        ImageViewCircle circle = shown(ac, new ImageViewCircle(ac), 100, 100);
        circle.setImageDrawable(new ColorDrawable(Color.RED));
        assertEquals(Color.RED, draw(circle).getPixel(50, 50));
        // The corner pixel is transparent, so the image is clipped to a circle.
        assertEquals(0, Color.alpha(draw(circle).getPixel(1, 1)));
        circle.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        // After a new drawable is set, the old red image is no longer drawn.
        assertEquals(0, Color.alpha(draw(circle).getPixel(50, 50)));
        // A view of zero height is expected to be shown without throwing.
        shown(ac, new ImageViewCircle(ac), 100, 0);
    }

    @Test
    public void sliderReportsTheSlidPercent() {
        myViewSlider slider = shown(ac, new myViewSlider(ac), 200, 40);
        slider.setInitData(10);
        shadowOf(Looper.getMainLooper()).idle();
        final List<Float> out = new ArrayList<>();
        slider.setOnOutputSlide(out::add);
        // The listener is set only after the first setInitData(10), so the first value it records
        // is 40.
        slider.setInitData(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40f, out.get(0), 0.01f);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 10, 0));
        // x = 150 on a 200-wide slider gives 150 / 200 = 75%.
        assertEquals(75f, out.get(1), 0.01f);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 10, 0));
        // x = 500 lies beyond the width, so the result is held at 100%.
        assertEquals(100f, out.get(2), 0.01f);
        slider.setNonSlide(true);
        // With sliding turned off, touches produce no output.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 10, 0));
        assertEquals(3, out.size());
    }
}
