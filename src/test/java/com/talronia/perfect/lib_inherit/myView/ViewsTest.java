package com.talronia.perfect.lib_inherit.myView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    private final Activity ac = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends View> T shown(T v, int w, int h) {
        FrameLayout box = new FrameLayout(ac);
        box.addView(v, new FrameLayout.LayoutParams(w, h));
        ac.setContentView(box);
        box.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        box.layout(0, 0, w, h);
        return v;
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (Math.abs(Color.red(b.getPixel(x, y)) - Color.red(color)) < 60 && Math.abs(Color.green(b.getPixel(x, y)) - Color.green(color)) < 60
                        && Math.abs(Color.blue(b.getPixel(x, y)) - Color.blue(color)) < 60 && Color.alpha(b.getPixel(x, y)) > 100) n++;
        return n;
    }

    @Test
    public void sightsAndMaskAreDrawn() {
        Bitmap aim = draw(shown(new Aiming(ac), 100, 100));
        assertTrue(count(aim, Color.YELLOW) > 50);
        Bitmap cross = draw(shown(new CrossHair(ac), 100, 100));
        assertTrue(count(cross, Color.LTGRAY) >= 100);
        Mask_layout mask = new Mask_layout(ac);
        View inside = new View(ac);
        inside.setBackgroundColor(Color.BLUE);
        android.widget.RelativeLayout.LayoutParams middle = new android.widget.RelativeLayout.LayoutParams(20, 20);
        middle.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        mask.addView(inside, middle);
        Bitmap masked = draw(shown(mask, 90, 90));
        assertTrue(count(masked, Color.BLUE) > 0);
        assertEquals(0, Color.alpha(masked.getPixel(2, 2)));
        assertTrue(count(masked, Color.YELLOW) > 0);
    }

    @Test
    public void dialogsShowTheirContentAndTellWhenDone() {
        final List<String> typed = new ArrayList<>();
        final List<String> done = new ArrayList<>();
        fm_dialogInput input = fm_dialogInput.ins("Speed", "12").setOnListenterInput("km/h", new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { typed.add(s.toString()); }
        }).setOnListerFragment((frag, ready) -> done.add("input"));
        input.show(ac.getFragmentManager(), "input");
        ac.getFragmentManager().executePendingTransactions();
        assertEquals("Speed", ((TextView) input.getDialog().findViewById(R.id.tTitle)).getText().toString());
        assertEquals("12", input.etInput.getText().toString());
        input.etInput.append("3");
        assertEquals("123", typed.get(typed.size() - 1));
        input.dismiss();
        ac.getFragmentManager().executePendingTransactions();
        assertEquals("[input]", done.toString());

        fm_dialogOrigin origin = fm_dialogOrigin.ins().setOnlistenerCycle((inflater, container, state) -> {
            TextView t = new TextView(inflater.getContext());
            t.setText("own view");
            return t;
        }).setOnListerFragment((frag, ready) -> done.add("origin"));
        origin.show(ac.getFragmentManager(), "origin");
        ac.getFragmentManager().executePendingTransactions();
        assertEquals("own view", ((TextView) origin.getView()).getText().toString());
        origin.onPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[input, origin]", done.toString());
    }

    /** A month grid whose days are cells of adt_image; the 15th of each month has an event. */
    static class Month extends myCalendar {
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

        protected myTextRelative2 setTextviewShowDay(View v) {
            myTextRelative2 t = new myTextRelative2(v.getContext());
            ((ViewGroup) v).addView(t);
            return t;
        }

        int month(int cell) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(days.get(cell).date);
            return c.get(Calendar.MONTH);
        }
    }

    @Test
    public void calendarShowsAMonthGridAndMovesBetweenMonths() {
        Month cal = new Month(ac);
        RecyclerView grid = shown(new RecyclerView(ac), 350, 900);
        cal.excuteGridViewStyle(ac, grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 350, 900);
        assertEquals(42, cal.getItemCount());
        int now = Calendar.getInstance().get(Calendar.MONTH), fifteenth = -1;
        for (int i = 0; i < 42; i++) if (cal.days.get(i).dayOfMonth == 15 && cal.month(i) == now) fifteenth = i;
        View cell = grid.getLayoutManager().findViewByPosition(fifteenth);
        assertEquals(R.drawable.circle_trans, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertEquals("15", ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString());
        assertNull(grid.getLayoutManager().findViewByPosition(fifteenth + 1).getBackground());

        cal.setNextMonth();
        assertEquals((now + 1) % 12, cal.month(20));
        cal.setPrevMonth();
        cal.setPrevMonth();
        assertEquals((now + 11) % 12, cal.month(20));
    }

    @Test
    public void surfaceRunsItsProcessUntilCancelled() throws InterruptedException {
        final mySurfaceView surface = new mySurfaceView(ac);
        final int[] rounds = {0};
        surface.executeProcess(() -> {
            while (!surface.interubDestroy) {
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
        assertFalse(surface.thread.isAlive());
        Thread.sleep(50);
        assertEquals(seen, rounds[0]);
    }

    @Test
    public void sliderReportsTheSlidPercent() {
        myViewSlider slider = shown(new myViewSlider(ac), 200, 40);
        final List<Float> out = new ArrayList<>();
        slider.setOnOutputSlide(out::add);
        slider.setInitData(40);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40f, out.get(0), 0.01f);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 10, 0));
        assertEquals(75f, out.get(1), 0.01f);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500, 10, 0));
        assertEquals(100f, out.get(2), 0.01f);
        slider.setNonSlide(true);
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 10, 0));
        assertEquals(3, out.size());
    }
}
