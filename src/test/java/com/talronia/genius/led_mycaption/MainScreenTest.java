/*
 * Robolectric tests of the main screen after AppTest.start. They cover restoring the last project
 * at launch, showing and hiding the top and bottom menus, bar label layout, speed, motion type and
 * pause, and saving, loading and removing scenes. State is checked in views, in the PlayTextView's
 * private animator read by reflection, and in Db_ext rows. Scenes are saved straight through the
 * activity's ce object before the theme list opens.
 */
package com.talronia.genius.led_mycaption;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.Util_view;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    private PlayTextView play() {
        return a.ce.playText;
    }

    @Test
    public void lastProjectComesBackOnTheNextLaunch() {
        // These rows are written before start, so launch has to read the "lastProject" project
        // back: text, colours, LED, speed level and one picture.
        Db_ext db = new Db_ext(RuntimeEnvironment.getApplication());
        oText t = new oText();
        t.setSaveProj("lastProject");
        t.setText("Saved caption");
        t.setFontColor(Color.GREEN);
        t.setBg(Color.BLUE);
        t.setLed(1);
        t.setSpeedLevel(12);
        t.setScaleX(1);
        t.setScaleY(1);
        t.setY(5);
        t.setFontName("");
        db.save(t);
        oImage im = new oImage();
        im.setSaveProj("lastProject");
        im.setImageName("sample_red_square.png");
        im.setLayer(0);
        im.setScaleX(1);
        im.setScaleY(1);
        db.save(im);
        db.close();

        start();
        myTextCaption caption = view(R.id.textView);
        assertEquals("Saved caption", caption.getText().toString());
        assertEquals(Color.GREEN, caption.getCurrentTextColor());
        assertEquals(Color.BLUE, Util_view.getBGLayoutColor(view(R.id.layerBG)));
        assertNotNull(view(R.id.layerLed).getBackground());
        // Speed level 12 shows as "speed x 13.0", the level plus one. The speed test below maps 15
        // to 16.0 the same way.
        assertEquals("speed x 13.0", ((Button) view(R.id.bSpeed)).getText().toString());
        assertEquals(1, ((LayerImage) view(R.id.layerAddImageBack)).getChildCount());
    }

    @Test
    public void touchBackAndBackKeyShowAndHideTheMenusThenBackAsksToExit() {
        start();
        View top = view(R.id.mTop), bottom = view(R.id.mBottom), screen = a.getWindow().getDecorView();
        assertTrue(top.isShown() && bottom.isShown());
        // Each screen touch toggles both menus, and bBack hides them as well.
        touch(screen, MotionEvent.ACTION_DOWN, 160, 240);
        assertFalse(top.isShown() || bottom.isShown());
        touch(screen, MotionEvent.ACTION_DOWN, 160, 240);
        assertTrue(top.isShown() && bottom.isShown());
        click(R.id.bBack);
        assertFalse(top.isShown() || bottom.isShown());
        // This touch shows the menus again, so the next Back only hides them, with no dialog.
        touch(screen, MotionEvent.ACTION_DOWN, 160, 240);
        a.onBackPressed();
        assertFalse(top.isShown());

        // With the menus hidden and no editor open, Back asks before closing the app.
        a.onBackPressed();
        // NO dismisses the exit question and keeps the activity; YES finishes it.
        answer(NO);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        answer(YES);
        assertTrue(a.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barLabelsShowOnOneLine() {
        start();
        ViewGroup bar = view(R.id.mBottom);
        // Native graphics mode measures text for real, so a label wrapped onto two lines gives a
        // line count of 2. Every child of the bar must be a TextView, or the cast throws.
        for (int i = 0; i < bar.getChildCount(); i++)
            assertEquals(1, ((TextView) bar.getChildAt(i)).getLineCount());
    }

    @Test
    public void speedMotionTypeAndPause() {
        start();
        // vaText is read by reflection. Its duration before and after the change shows whether the
        // scroll got faster.
        ValueAnimator va = field(play(), "vaText");
        long slow = va.getDuration();
        click(R.id.bSpeed);
        SeekBar seek = find(latestDialog().getWindow().getDecorView(), SeekBar.class);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // The seek bar is driven through its listener, with start and stop tracking around
        // setProgress as a drag would. Progress 15 gives "speed x 16.0", a shorter duration and
        // speedLevel 15 in "lastProject".
        drag.onStartTrackingTouch(seek);
        seek.setProgress(15);
        drag.onStopTrackingTouch(seek);
        assertEquals("speed x 16.0", ((Button) view(R.id.bSpeed)).getText().toString());
        assertTrue(va.getDuration() < slow);
        assertEquals(15, saved("lastProject").speedLevel);

        click(R.id.bTypePlay);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Motion type t5 gives the scroll animator a BounceInterpolator. The pick goes straight to
        // the popup's listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.t5));
        assertTrue(va.getInterpolator() instanceof BounceInterpolator);

        View caption = view(R.id.textView);
        // The first pause click holds the caption still through 400 ms of looper time, and the
        // second lets it move again.
        click(R.id.bPause);
        float x = caption.getX();
        run(400);
        assertEquals(x, caption.getX(), 0f);
        click(R.id.bPause);
        run(400);
        assertNotEquals(x, caption.getX(), 0.01f);
    }

    @Test
    public void aTappedSceneShowsOnlyItsOwnPictures() {
        start();
        // Alpha is saved with one picture. The back layer is then emptied before two more are
        // added for Beta, so the scenes hold 1 and 2 pictures.
        a.ce.placeNewImageToLayout("sample_red_square.png", 0);
        a.ce.saveProj("Alpha");
        LayerImage back = view(R.id.layerAddImageBack);
        back.removeAllViews();
        a.ce.placeNewImageToLayout("sample_green_circle.png", 0);
        a.ce.placeNewImageToLayout("sample_blue_triangle.png", 0);
        a.ce.saveProj("Beta");

        click(R.id.bTheme);
        RecyclerView rec = view(R.id.rec);
        // Tapping the scenes in turn, twice each, checks that loading one replaces the other's
        // pictures instead of adding to them.
        for (String scene : new String[]{"Alpha", "Beta", "Alpha", "Beta"}) {
            View row = null;
            // Rows are matched by their shown name and the last match is kept. If none matches,
            // row stays null and the click throws.
            for (int i = 0; i < rec.getChildCount(); i++)
                if (scene.equals(((TextView) rec.getChildAt(i).findViewById(R.id.textView3)).getText().toString()))
                    row = rec.getChildAt(i);
            row.performClick();
            run(80);
            assertEquals(scene.equals("Alpha") ? 1 : 2, back.getChildCount());
        }
    }

    @Test
    public void savedScenesAreListedLoadedAndRemoved() {
        start();
        a.ce.placeNewImageToLayout("sample_red_square.png", 0);
        // Scene A is saved with a serif bold font. The font is then switched, the "lastProject"
        // pictures removed and the text changed, so loading the scene can be told apart from the
        // current state.
        play().setTextFont(a.getAssets(), "DejaVuSerif-Bold.ttf");
        a.ce.saveProj("Scene A");
        play().setTextFont(a.getAssets(), "DejaVuSans.ttf");
        Db_ext db = new Db_ext(a);
        a.ce.imMan.removeAll(db, "lastProject");
        db.close();
        play().setText("Other");

        click(R.id.bTheme);
        RecyclerView rec = view(R.id.rec);
        assertEquals(View.VISIBLE, rec.getVisibility());
        assertEquals(1, rec.getAdapter().getItemCount());
        View row = rec.getChildAt(0);
        assertEquals("Scene A", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
        row.performClick();
        run(80);
        // The loaded caption shows the def_text string rather than "Other", and the scene's one
        // picture is back.
        assertEquals(a.getString(R.string.def_text), ((TextView) view(R.id.textView)).getText().toString());
        assertEquals(1, ((LayerImage) view(R.id.layerAddImageBack)).getChildCount());
        Db_ext save = new Db_ext(a);
        // Saving the current caption into "lastProject" exposes which font is loaded; it must be
        // the scene's serif bold.
        play().save(save);
        save.close();
        assertEquals("DejaVuSerif-Bold.ttf", saved("lastProject").fontName);

        // A long click asks before deleting. YES empties the list and the oScene table.
        row.performLongClick();
        answer(YES);
        assertEquals(0, rec.getAdapter().getItemCount());
        db = new Db_ext(a);
        assertTrue(db.select("oScene", "").isEmpty());
        db.close();
    }
}
