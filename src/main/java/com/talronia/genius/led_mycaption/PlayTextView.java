/*
 * Scrolls a caption view horizontally across a scene with a ValueAnimator, and lets the user drag
 * it vertically and pinch-scale it. It also loads and saves the caption's text, position, scale,
 * colours, font, speed and LED overlay as one oText row per project. Callers must call inputScene
 * first, since every other method uses the views it stores, then prepare, then load or playAnim.
 * setSpeedLevel, setTypePlay, pauseAnim, unPauseAnim and stopAnim all need the animator that
 * playAnim creates. The move listener, the pinch listener and TouchText share enableMove, so a
 * two-finger gesture pauses the one-finger drag.
 */
package com.talronia.genius.led_mycaption;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.Util_view;
import com.talronia.perfect.lib_inherit.savePfer;

public class PlayTextView implements ValueAnimator.AnimatorUpdateListener {
    public static final String SPEEDTEXT = "speedLevel";
    /**
     * Falls back to 7, and replaces a zero speed in a loaded row; setSpeedLevel's divisor 16 -
     * level stays positive only for levels below 16.
     */
    public int speedLevel = 7;
    /**
     * Cleared while a second finger is down or a pinch is in progress, so the vertical drag does
     * not fight the scale gesture.
     */
    public boolean enableMove = true;
    public myTextCaption textCaption;
    protected View bg;
    protected View led;
    /**
     * Pixels per second, computed by setSpeedLevel and used to derive the animator duration.
     */
    float defaultSpeed;
    private float sceneW, sceneH;
    /**
     * Play time captured by pauseAnim and restored by unPauseAnim.
     */
    private long curPlay;
    private ValueAnimator vaText;
    private ScaleGestureDetector sc;
    private float totalTop;
    View layerMove;
    private Context context;
    private oText text;
    private final savePfer sp;
    /**
     * setTextMove attaches this listener to both the caption and layerMove, so one listener sees
     * touches on either view.
     */
    View.OnTouchListener move = new View.OnTouchListener() {
        private float dx, dy;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A down on a TextView only makes it the focus and returns false, so this
                    // listener does not claim that gesture for the text view.
                    if (v instanceof TextView) {
                        selectImage(v);
                        return false;
                    }
                    // With no focused caption there is nothing to drag, so the gesture is not
                    // taken.
                    if (imFocus == null)
                        return false;
                    enableMove = true;
                    // Stores the finger's offset from the view's corner, so the grab point stays
                    // under the finger instead of the corner jumping to it.
                    setOriginPoint(event, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    // Each final finger lift writes the current state to the database under
                    // Util.LastProject, opening and closing a Db_ext for that save.
                    Db_ext db_ext = new Db_ext(context);
                    save(db_ext);
                    db_ext.close();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() >= 2) enableMove = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When pointer id 0 lifts, the remaining finger is at index 1, so the offset
                    // is rebased on it; otherwise index 0 is used.
                    if (event.getPointerId(event.getActionIndex()) == 0) {
                        enableMove = true;
                        setOriginPoint(event, 1);
                    } else setOriginPoint(event, 0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (enableMove)
                        imFocus.setY(event.getY() - dy);
                    break;
            }
            // The scale detector sees every event once a focus exists, including the events the
            // switch already handled.
            if (imFocus != null)
                sc.onTouchEvent(event);
            return true;
        }

        private void setOriginPoint(MotionEvent event, int pointer) {
            dx = event.getX(pointer) - imFocus.getX();
            dy = event.getY(pointer) - imFocus.getY();
        }

        private boolean selectImage(View view) {
            imFocus = (TextView) view;
            return true;
        }
    };
    /**
     * Null until a down lands on a TextView, and while it is null, downs on layerMove start no
     * drag.
     */
    TextView imFocus;
    /**
     * The pinch starts from the caption's current scaleX and sets both axes to the running
     * product, so the caption scales uniformly.
     */
    ScaleObject scListener = new ScaleObject() {
        @Override
        protected float setStartScale() {
            return textCaption.getScaleX();
        }

        @Override
        protected void outputScale(float multiScale) {
            textCaption.setScaleX(multiScale);
            textCaption.setScaleY(multiScale);
        }


        @Override
        public boolean onScaleBegin(ScaleGestureDetector s) {
            super.onScaleBegin(s);
            enableMove = false;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector s) {
            super.onScaleEnd(s);
            enableMove = true;
        }
    };

    /**
     * The views are still unset here; inputScene supplies them.
     */
    public PlayTextView(Context context) {
        this.context = context;
        sc = new ScaleGestureDetector(context, scListener);
        sp = new savePfer(context, "set");
    }

    public void inputScene(View layerMove, myTextCaption textCaption, View bg, View led) {
        this.layerMove = layerMove;
        this.textCaption = textCaption;
        this.bg = bg;
        this.led = led;

    }


    public void prepare(float sceneWidth, float sceneHeight, float totalTop) {
        sceneW = sceneWidth;
        sceneH = sceneHeight;
        // The caption's maximum size is tied to the scene height.
        textCaption.setMaxSize(sceneHeight);
        textCaption.setTextColor(Color.RED);
        this.totalTop = totalTop;


    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void load(Db_ext db_ext, String project) {


        // Fetches the single row whose saveProj matches the project, with single quotes escaped.
        text = (oText) db_ext.selectOneData("oText", "where saveProj='" + escapeQuotes(project) + "'");

        // Zero or empty fields count as unset and are replaced: red text, no font, the current
        // speedLevel, the default string and a black background.
        if (text != null) {
            if (text.fontColor == 0)
                text.fontColor = Color.RED;
            if (text.fontName == null)
                text.fontName = "";
            if (text.speedLevel == 0)
                text.speedLevel = speedLevel;
            if (text.text.equals(""))
                text.text = context.getString(R.string.def_text);
            if (text.bg == 0)
                text.bg = Color.BLACK;
            textCaption.setX(text.x);
            textCaption.setY(text.y);
            textCaption.setScaleX(text.scaleX);
            textCaption.setScaleY(text.scaleY);

            textCaption.setText(text.text);
            textCaption.setTextColor(text.fontColor);
            // An empty font name keeps the current typeface; otherwise setTextFont also writes the
            // name back through savePfer, where save reads it.
            if (!text.fontName.equals(""))
                setTextFont(context.getAssets(), text.fontName);
            bg.setBackgroundColor(text.bg);
            // Any positive stored led value turns the overlay on.
            setLed(text.led > 0);
            speedLevel = text.speedLevel;

        } else {
            // With no row, only the colours and text get defaults, and position and scale are left
            // as they are.
            textCaption.setTextColor(Color.RED);
            bg.setBackgroundColor(Color.BLACK);
            textCaption.setText(R.string.def_text);
        }

    }

    public void save(Db_ext db_ext) {

        save(db_ext, Util.LastProject);
    }

    /**
     * Deletes then inserts, so this method leaves one row per project name. The font comes from
     * preferences, i.e. whatever setTextFont or load last stored.
     */
    public void save(Db_ext db_ext, String projectName) {
        savePfer pfer = new savePfer(context, "set");
        oText text = new oText();
        text.setSaveProj(projectName);
        text.setText(textCaption.getText().toString());
        text.setY(textCaption.getY());
        text.setX(textCaption.getX());
        text.setFontName(pfer.loadString("fontName"));
        text.setScaleY(textCaption.getScaleY());
        text.setScaleX(textCaption.getScaleX());
        text.setBg(Util_view.getBGLayoutColor(bg));
        text.setFontColor(textCaption.getCurrentTextColor());
        text.setSpeedLevel(speedLevel);
        // The LED flag comes from whether the led view has a background, the same test isLedUse
        // makes.
        text.setLed(led.getBackground() == null ? 0 : 1);
        db_ext.deleteDataTable("oText", "where saveProj='" + escapeQuotes(projectName) + "'");
        db_ext.save(text);
    }


    private float getTextWidth() {
        // Measured width of the current text, multiplied by the horizontal scale.
        return textCaption.getPaint().measureText(textCaption.getText().toString()) * textCaption.getScaleX();
    }

    /**
     * Needs vaText, so call it only after playAnim has created it. The divisor is 16 - level, reaching
     * 1 at level 15. Example: sceneW 900, "X" width 45, text width 450, level 7 gives speed 945/9
     * = 105. The duration is then (1350/105, cast to 12) * 1000 = 12000 ms. The cast drops
     * fractions of a second.
     */
    public void setSpeedLevel(int level) {

        speedLevel = level;
        defaultSpeed = (sceneW + (textCaption.getPaint().measureText("X") * textCaption.getScaleX())) / (17 - (level + 1));
        vaText.setDuration((long) ((getTextWidth() + sceneW) / defaultSpeed) * 1000);
    }

    public void setLed(boolean state) {

        if (state) {
            int ledDrawable = 0;
            // LED_TYPE 0, 1 and 2 choose a drawable; any other value leaves 0, which removes the
            // background just as the off branch does.
            switch (sp.loadInt(Util.LED_TYPE, 0)) {
                case 0:
                    ledDrawable = R.drawable.led_bg;
                    break;
                case 1:
                    ledDrawable = R.drawable.led_bg1;
                    break;
                case 2:
                    ledDrawable = R.drawable.led_bg2;
                    break;
            }

            led.setBackgroundResource(ledDrawable);
        } else {
            led.setBackgroundResource(0);
        }
    }

    public boolean isLedUse() {
        return led.getBackground() != null;
    }

    public void playAnim() {
        // X runs from the scene's right edge to minus the scaled text width, so each pass ends
        // when the text's right end leaves the left edge. For sceneW 900 and a text width of 450,
        // x goes from 900 to -450, which is the 1350 px the duration formula divides by speed. The
        // text is measured only here.
        vaText = ValueAnimator.ofFloat(sceneW, -textCaption.getPaint().measureText(textCaption.getText().toString()) * textCaption.getScaleX());
        vaText.addUpdateListener(this);
        // The duration must be set after the animator exists and before it starts.
        setSpeedLevel(speedLevel);
        // Each repeat restarts from sceneW, so the caption loops.
        vaText.setRepeatCount(ValueAnimator.INFINITE);

        vaText.setInterpolator(new LinearInterpolator());
        vaText.start();
    }

    /**
     * Swaps the easing of the running animator, and an id it does not recognise keeps the current
     * one. With CycleInterpolator(3), x swings back and forth around the start value three times
     * per pass instead of crossing the scene once.
     */
    public void setTypePlay(int typeId) {

        if (typeId == R.id.t1) vaText.setInterpolator(new LinearInterpolator());
        else if (typeId == R.id.t2) vaText.setInterpolator(new DecelerateInterpolator());
        else if (typeId == R.id.t3) vaText.setInterpolator(new AccelerateDecelerateInterpolator());
        else if (typeId == R.id.t4) vaText.setInterpolator(new CycleInterpolator(3));
        else if (typeId == R.id.t5) {
            vaText.setInterpolator(new BounceInterpolator());

        }

    }

    public void pauseAnim() {

        // cancel leaves the caption where it is; the elapsed play time is kept for unPauseAnim.
        curPlay = vaText.getCurrentPlayTime();
        vaText.cancel();
    }

    public void unPauseAnim() {
        // Restores the saved play time, then starts again, so scrolling resumes near the point
        // where it was paused.
        vaText.setCurrentPlayTime(curPlay);
        vaText.start();
    }

    public void stopAnim() {
        vaText.end();
        // Set after end() stops the animator, so the caption comes to rest at the scene's left
        // edge.
        textCaption.setX(0);
    }

    public void clear() {

    }




    public void setBG(int color) {
        bg.setBackgroundColor(color);
    }

    public void setText(String text) {
        textCaption.setText(text);
    }

    public void setTextFont(AssetManager asset, String name) {
        savePfer sp = new savePfer(context, "set");
        // The name is stored before the typeface is loaded from assets under fonts/, and save
        // later reads this stored name rather than the typeface.
        sp.saveString("fontName", name);
        textCaption.setTypeface(Typeface.createFromAsset(asset, "fonts/" + name));
    }

    public void setTextColor(int color) {
        textCaption.setTextColor(color);
    }


    public void setTextMove(boolean move) {


        if (move) {
            textCaption.setOnTouchListener(this.move);
            layerMove.setOnTouchListener(this.move);
        } else {
            textCaption.setOnTouchListener(null);
            layerMove.setOnTouchListener(null);
        }

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (Float) animation.getAnimatedValue();
        // Every animation frame moves the caption to the animated x value.
        textCaption.setX(val);
    }



    /**
     * Drags a view vertically using raw screen coordinates. dy combines the touch y, scaled by the
     * view's scale, with the bar height. For example, a touch at y 20 on a view at scale 2 with a
     * bar of 50 gives dy 90, and a raw y of 400 then moves the view to 310. This class shares
     * enableMove with the outer listeners.
     */
    class TouchText implements View.OnTouchListener {
        float totalBar;
        private float dx, dy, scaleSize;

        public TouchText(float bar) {
            totalBar = bar;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    scaleSize = v.getScaleX();
                    dx = (event.getX() * scaleSize);
                    dy = (event.getY() * scaleSize) + totalBar;
                    outputDown(event.getRawX() - dx, event.getRawY() - dy);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (enableMove) {
                        v.setY(event.getRawY() - dy);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger pauses the drag.
                    if (event.getPointerCount() >= 2) {
                        enableMove = false;
                        break;
                    }
                    if (event.getPointerId(event.getActionIndex()) == 0) {
                        scaleSize = v.getScaleX();
                        dx = (event.getX() * scaleSize);
                        dy = (event.getY() * scaleSize) + totalBar;
                    }

                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Dropping back to one finger re-enables dragging, and the offset is rebased
                    // on the finger that remains: index 1 if pointer 0 lifted, otherwise index 0.
                    if (event.getPointerCount() <= 2) enableMove = true;
                    if (event.getPointerId(event.getActionIndex()) == 0) {
                        scaleSize = v.getScaleX();
                        dx = (event.getX(1) * scaleSize);
                        dy = (event.getY(1) * scaleSize) + totalBar;
                    } else {
                        scaleSize = v.getScaleX();
                        dx = (event.getX() * scaleSize);
                        dy = (event.getY() * scaleSize) + totalBar;
                    }
                    break;
            }
            return true;
        }

        /**
         * Hook that gets the view's estimated screen top-left at touch down; it does nothing
         * unless a subclass overrides it.
         */
        protected void outputDown(float x, float y) {

        }

        protected void outputMove(float x, float y) {

        }

    }
}
