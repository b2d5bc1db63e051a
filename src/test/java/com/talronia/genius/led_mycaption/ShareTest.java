/*
 * Tests for the share screen in its two hosts: the Ac_share activity, and the fm_showShare
 * fragment added to a bare AppCompatActivity. Both hosts read the project that saveLastProject
 * stores as "lastProject", so that helper runs first in each test. Each test then checks the
 * restored caption text and the one restored picture, a drag that starts off the caption, the Fit
 * button and sharing. The activity test also checks a two-finger pinch and exiting. The static
 * helpers contain the checks that both hosts share.
 */
package com.talronia.genius.led_mycaption;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTest {

    /** Saves a last project with a caption and a picture, as closing the editor does. */
    private void saveLastProject() {
        start();
        a.ce.placeNewImageToLayout("sample_blue_triangle.png", 0);
        a.ce.playText.setText("Shared caption");
        a.ce.saveProj("lastProject");
    }

    /**
     * A share is expected as a chooser that wraps an ACTION_SEND intent carrying a stream extra.
     */
    private static void assertSharesAPicture(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Fit scales the caption to the smaller of the layer's height and width ratios. */
    private static void assertFitted(myTextCaption caption, View main) {
        // The height ratio uses the caption view's height, while the width ratio uses the measured
        // width of the text rather than the view's width. For example, a 1000×500 layer with a
        // caption 100 high and text 250 wide gives min(5, 4) = 4.
        assertEquals(Math.min(main.getHeight() / (float) caption.getHeight(),
                main.getWidth() / caption.getPaint().measureText("Shared caption")), caption.getScaleX(), 0.001f);
    }

    /** A drag that starts off the caption, on a screen just opened, moves the caption. */
    private static void assertDragsBeforeItIsTapped(View caption, View main) {
        // The touch starts near the bottom-right corner, 40 in from the right and 5 up from the
        // bottom, and moves by (+30, -50). The caption must follow by the same amount even though
        // the touch did not start on it.
        float x = caption.getX(), y = caption.getY();
        float w = main.getWidth(), h = main.getHeight();
        touch(main, MotionEvent.ACTION_DOWN, w - 40, h - 5);
        touch(main, MotionEvent.ACTION_MOVE, w - 10, h - 55);
        touch(main, MotionEvent.ACTION_UP, w - 10, h - 55);
        assertEquals(x + 30, caption.getX(), 0.5f);
        assertEquals(y - 50, caption.getY(), 0.5f);
    }

    @Test
    public void shareScreenShowsMovesFitsPinchesSharesAndExits() {
        saveLastProject();
        click(R.id.bShare);
        // bShare starts Ac_share. The activity is then built from that same intent, so it receives
        // whatever the intent carries.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Ac_share.class.getName(), open.getComponent().getClassName());
        Ac_share s = Robolectric.buildActivity(Ac_share.class, open).setup().get();
        run(80);
        myTextCaption caption = s.findViewById(R.id.textCaption);
        View main = s.findViewById(R.id.mainLayer);
        assertEquals("Shared caption", caption.getText().toString());
        assertEquals(1, ((ViewGroup) s.findViewById(R.id.layerAddImageBack)).getChildCount());
        assertDragsBeforeItIsTapped(caption, main);

        // The scale is set to 3 first, so the Fit button has to change it for assertFitted to
        // pass.
        caption.setScaleX(3);
        caption.setScaleY(3);
        s.findViewById(R.id.bFit).performClick();
        float fit = caption.getScaleX();
        assertFitted(caption, main);

        touch(main, MotionEvent.ACTION_DOWN, 100, 100);
        touch(main, MotionEvent.ACTION_MOVE, 130, 150);
        // The second finger is 200 px below the first. Spreading it by 100 px makes a 300/200 =
        // 1.5 ratio, which clears the required 1.2 times the fitted scale.
        touch2(main, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 150, 130, 350);
        for (int i = 1; i <= 5; i++) touch2(main, MotionEvent.ACTION_MOVE, 130, 150, 130, 350 + 20 * i);
        assertTrue(caption.getScaleX() > fit * 1.2f);

        s.findViewById(R.id.bShare).performClick();
        run(80);
        assertSharesAPicture(shadowOf(s).getNextStartedActivityForResult().intent);
        s.findViewById(R.id.bExit).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void shareFragmentShowsTheLastProjectFitsMovesAndShares() {
        saveLastProject();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new fm_showShare()).commitNow();
        run(80);
        assertEquals("Shared caption", ((TextView) host.findViewById(R.id.textCaption)).getText().toString());
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.layerAddImageBack)).getChildCount());
        myTextCaption caption = host.findViewById(R.id.textCaption);
        View main = host.findViewById(R.id.mainLayer);
        assertDragsBeforeItIsTapped(caption, main);
        // Only the X scale is preset here, and assertFitted reads only getScaleX.
        caption.setScaleX(3);
        host.findViewById(R.id.bFit).performClick();
        assertFitted(caption, main);
        host.findViewById(R.id.bShare).performClick();
        run(80);
        assertSharesAPicture(shadowOf(host).getNextStartedActivityForResult().intent);
    }
}
