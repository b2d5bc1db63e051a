/*
 * Robolectric tests of the caption editor, which the edit button opens. Each test starts the
 * activity through AppTest.start, opens the editor, then drives one of its panels with clicks,
 * touches, popup picks and dialog answers: text and LED, font, size and rotation dial, colours,
 * clear and save-as. Results are read back from views, the activity's fields, the "set"
 * preferences and rows loaded through Db_ext. The tests therefore rely on the editor writing the
 * "lastProject" row when it closes or a colour is picked.
 */
package com.talronia.genius.led_mycaption;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.Util_view;
import com.talronia.perfect.lib_inherit.savePfer;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends AppTest {

    private myTextCaption caption() {
        return view(R.id.textView);
    }

    /**
     * Every test starts here. start pauses the choreographer, so animation moves only when run
     * advances the looper.
     */
    private void openEditor() {
        start();
        click(R.id.imEdit);
    }

    @Test
    public void editorStopsPlayEditsTextAndLedAndClosingSavesAndResumes() {
        openEditor();
        // STATE_EDIT is 1 while the editor is open and 0 after it closes. While editing, the
        // caption stands still at x 0.
        assertEquals(1, a.STATE_EDIT);
        assertEquals(0, caption().getX(), 0f);
        ((EditText) view(R.id.editText)).setText("Typed caption");
        assertEquals("Typed caption", caption().getText().toString());
        // The LED toggle gives the LED layer a background drawable.
        click(R.id.bmLed);
        assertNotNull(view(R.id.layerLed).getBackground());

        touch(caption(), MotionEvent.ACTION_DOWN, 5, 5);
        run(80);
        click(R.id.bLedType);
        // A Robolectric popup is never really shown, so the pick is sent straight to its click
        // listener. Item t3 stores LED type 2 under Util.LED_TYPE and switches the layer to
        // led_bg2.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.t3));
        assertEquals(2, new savePfer(a, "set").loadInt(Util.LED_TYPE, 0));
        assertEquals(R.drawable.led_bg2, shadowOf(view(R.id.layerLed).getBackground()).getCreatedFromResId());

        // OK leaves edit mode and writes the caption to the "lastProject" row, with led 1 for the
        // toggled LED.
        click(R.id.bOK);
        assertEquals(0, a.STATE_EDIT);
        oText t = saved("lastProject");
        assertEquals("Typed caption", t.text);
        assertEquals(1, t.led);
        // 400 ms of looper time lets the scroll carry the caption off x 0, which shows playback
        // resumed.
        run(400);
        assertNotEquals(0, caption().getX(), 0.01f);

        // A screen touch toggles the menus, as on the main screen, before the editor is opened
        // again.
        touch(a.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 160, 240);
        click(R.id.imEdit);
        assertEquals(1, a.STATE_EDIT);
        // Back closes only the editor: edit state returns to 0 and the activity keeps running.
        a.onBackPressed();
        run(80);
        assertEquals(0, a.STATE_EDIT);
        assertFalse(a.isFinishing());
    }

    @Test
    public void fontPickerSetsTheCaptionFont() {
        openEditor();
        Typeface before = caption().getTypeface();
        click(R.id.bmFont);
        RecyclerView fonts = view(R.id.rv_font);
        // The font list holds two rows here.
        assertEquals(2, fonts.getAdapter().getItemCount());
        // Row 1 is picked. Its shown name must end up stored as "fontName", and the caption must
        // get a different Typeface object; assertNotSame compares identity.
        View row = fonts.getChildAt(1);
        String name = ((TextView) row.findViewById(R.id.textView5)).getText().toString();
        row.performClick();
        assertEquals(name, new savePfer(a, "set").loadString("fontName"));
        assertNotSame(before, caption().getTypeface());
    }

    @Test
    public void sizePanelScalesFitsAndTheDialRotatesAroundTheCentreFollowingTheKnob() {
        openEditor();
        click(R.id.bmSize);
        myTextCaption c = caption();
        // Scale is reset to 1 so the steps are exact: plus goes 1 to 1.5, then two minus steps go
        // 1.5 to 1 to 0.5, each step being 0.5.
        c.setScaleX(1);
        c.setScaleY(1);
        click(R.id.bPlus);
        assertEquals(1.5f, c.getScaleX(), 0.001f);
        click(R.id.bMinus);
        click(R.id.bMinus);
        assertEquals(0.5f, c.getScaleY(), 0.001f);
        // bBig makes the scaled height match the scene layer within a pixel, and bFit keeps the
        // scaled width inside the scene width.
        click(R.id.bBig);
        assertEquals(a.ce.layerScene.getHeight(), c.getHeight() * c.getScaleY(), 1f);
        click(R.id.bFit);
        assertTrue(c.getWidth() * c.getScaleX() <= a.ce.layerScene.getWidth() + 1);

        // The rotate button is tapped through the window like a finger, so its touch handling runs
        // and not only a click.
        tap(view(R.id.bRotate));
        CircleControl dial = view(R.id.cirCon);
        assertEquals(View.VISIBLE, dial.getVisibility());
        float w = dial.getWidth();
        // A down at the dial's top middle (w/2, 0) sets the caption's pivot to its horizontal
        // centre for the turn.
        touch(dial, MotionEvent.ACTION_DOWN, w / 2, 0);
        assertEquals(c.getWidth() / 2f, c.getPivotX(), 0.01f);
        // Moving to the right middle (w, w/2) is a quarter turn clockwise from the top, so
        // rotation reads 90.
        touch(dial, MotionEvent.ACTION_MOVE, w, w / 2);
        assertEquals(90, c.getRotation(), 0.01f);
        // Going on to the bottom and back to the right ends at 90 again. The angle follows where
        // the knob is, not how far it travelled; lifting then puts the pivot back at 0, 0.
        touch(dial, MotionEvent.ACTION_MOVE, w / 2, w);
        touch(dial, MotionEvent.ACTION_MOVE, w, w / 2);
        assertEquals(90, c.getRotation(), 0.01f);
        touch(dial, MotionEvent.ACTION_UP, w, w / 2);
        assertEquals(0, c.getPivotX(), 0f);
        assertEquals(0, c.getPivotY(), 0f);
    }

    @Test
    public void colourSwatchesAndWheelsColourTheTextAndBackground() {
        openEditor();
        click(R.id.bmColor);
        // Swatch rows follow the listColorFont array in order, so text-list child 2 gives
        // colors[2] and background-list child 3 gives colors[3].
        int[] colors = a.getResources().getIntArray(R.array.listColorFont);
        ((RecyclerView) view(R.id.rvColorT)).getChildAt(2).findViewById(R.id.imColor).performClick();
        assertEquals(colors[2], caption().getCurrentTextColor());
        run(80);
        ((RecyclerView) view(R.id.rvColorB)).getChildAt(3).findViewById(R.id.imColor).performClick();
        assertEquals(colors[3], Util_view.getBGLayoutColor(view(R.id.layerBG)));
        assertEquals(colors[3], saved("lastProject").bg);

        ((View) view(R.id.imThm).getParent()).findViewById(R.id.imColor).performClick();
        run(80);
        View text = ((ViewGroup) view(R.id.cir1)).getChildAt(0), bg = ((ViewGroup) view(R.id.cir2)).getChildAt(0);
        float r = text.getWidth() / 2f;
        // With r as half the wheel width, (1.5r, r) lies right of the centre (r, r). A touch there
        // is expected to give pure red text.
        touch(text, MotionEvent.ACTION_DOWN, r * 1.5f, r);
        assertEquals(Color.RED, caption().getCurrentTextColor());
        int textColor = caption().getCurrentTextColor();
        // (r, 1.5r) lies below the centre of the background wheel. A touch there changes only the
        // background and leaves the text colour as it was.
        touch(bg, MotionEvent.ACTION_DOWN, r, r * 1.5f);
        assertNotEquals(colors[3], Util_view.getBGLayoutColor(view(R.id.layerBG)));
        assertEquals(textColor, caption().getCurrentTextColor());

        // Popping the back stack closes the wheels. After reopening through imThm, one touch on
        // cir1 at (r, 0.5r), above the centre, sets text and background together. Either colour
        // may be the derived one, and both are saved to "lastProject".
        a.getSupportFragmentManager().popBackStack();
        run(80);
        click(R.id.bmColor);
        click(R.id.imThm);
        View both = ((ViewGroup) view(R.id.cir1)).getChildAt(0);
        touch(both, MotionEvent.ACTION_DOWN, r, r * 0.5f);
        assertNotEquals(textColor, caption().getCurrentTextColor());
        assertNotEquals(Util_view.getBGLayoutColor(view(R.id.layerBG)), caption().getCurrentTextColor());
        int fore = caption().getCurrentTextColor(), back = Util_view.getBGLayoutColor(view(R.id.layerBG));
        assertTrue(inverse(fore, back) || inverse(back, fore));
        assertEquals(fore, saved("lastProject").fontColor);
        assertEquals(back, saved("lastProject").bg);
    }

    /** The wheel's background for a colour: each channel inverted and doubled, at most 255. */
    private static boolean inverse(int of, int c) {
        // Example: an of red of 200 gives 2 × (255 − 200) = 110; an of red of 50 gives 2 × 205 =
        // 410, which is capped at 255.
        return Color.red(c) == Math.min(255, 2 * (255 - Color.red(of))) && Color.green(c) == Math.min(255, 2 * (255 - Color.green(of)))
                && Color.blue(c) == Math.min(255, 2 * (255 - Color.blue(of)));
    }

    @Test
    public void clearAsksThenResetsCaptionAndRemovesPictures() {
        openEditor();
        // A picture in the back layer, a blue background and a 30° rotation give Clear something
        // to reset.
        a.ce.placeNewImageToLayout("sample_red_square.png", 0);
        a.ce.playText.setBG(Color.BLUE);
        caption().setRotation(30);
        click(R.id.bClear);
        // NO leaves everything in place, including the picture. YES empties the image layer,
        // restores black background, red text and zero rotation, and clears imFocus.
        answer(NO);
        assertEquals(1, ((ViewGroup) view(R.id.layerAddImageBack)).getChildCount());
        click(R.id.bClear);
        answer(YES);
        assertEquals(0, ((ViewGroup) view(R.id.layerAddImageBack)).getChildCount());
        assertEquals(Color.BLACK, Util_view.getBGLayoutColor(view(R.id.layerBG)));
        assertEquals(Color.RED, caption().getCurrentTextColor());
        assertEquals(0, caption().getRotation(), 0f);
        assertNull(a.ce.imFocus);
    }

    @Test
    public void saveAsANamedSceneListsItWithItsPreview() throws Exception {
        openEditor();
        // The menu button opens a dialog with a name field. YES stores an oScene row under that
        // name with a non-empty preview image.
        click(R.id.bmenu);
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("My scene");
        answer(YES);
        Db_ext db = new Db_ext(a);
        oScene scene = (oScene) db.selectOneData("oScene", "where saveProj='My scene'");
        db.close();
        assertTrue(scene.imagePreview.length > 0);

        // After OK, the theme list shows the scene's name. Its preview loads off the main thread,
        // so until waits up to 5 s for the drawable.
        click(R.id.bOK);
        click(R.id.bTheme);
        RecyclerView rec = view(R.id.rec);
        View row = rec.getChildAt(0);
        assertEquals("My scene", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        assertTrue(until(() -> ((ImageView) row.findViewById(R.id.imageView3)).getDrawable() != null));
    }
}
