/*
 * Shows the last saved project (Util.LastProject) as a still scene: images and a text caption are
 * loaded from Db_ext once the layout has been measured, then the user can drag and pinch-scale
 * them and share a screenshot. One touch listener serves both mainLayer and the caption. A down
 * event records the view in imFocus, later drags move that view, and a ScaleGestureDetector fed
 * the same events scales the caption through LoadText.scListener. Sharing first adds a
 * storage-permission fragment, whose callback captures mainLayer and sends it out under request
 * code 45, which onActivityResult checks.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talronia.perfect.lib_inherit.Util_view;
import com.talronia.perfect.lib_inherit.fm_permission;

public class Ac_share extends AppCompatActivity implements View.OnClickListener {

    private myTextCaption textCaption;
    /**
     * imFocus is the view that drags move; it starts as the caption (set in LoadText.load) and is
     * replaced whenever an ImageView or TextView receives a down event through touchListener.
     */
    private View imFocus,mainLayer,layerBG,layerLed;
    private LayerImage layerImage,layerAddBack;
    private ScaleGestureDetector scaleDetector;
    /**
     * True while a one-finger drag may move imFocus; a second finger or a pinch start clears it,
     * and a pinch end or pointer 0 lifting sets it again.
     */
    private boolean enableMove;
    private LoadImage loadImage;
    private LoadText loadText;
    public Control ce;
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Offset from the touch point to the focused view's top-left corner, kept so the view does
        // not jump to the finger when a drag starts.
        private float deltaX ,deltaY;

        // Takes the offset from the given pointer index, so re-anchoring after a finger lifts uses
        // the finger that stays down.
        private void setOriginPoint(MotionEvent event,int index){
            deltaX =event.getX(index)-imFocus.getX();deltaY =event.getY(index)-imFocus.getY();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A down on an image or the caption only records the focus and returns false,
                    // so the event is not consumed there and can pass on to mainLayer, whose call
                    // to this listener then starts the drag with imFocus already set.
                    if (v instanceof ImageView){
                        Log.i("showwss","clickV");
                        imFocus = (ImageViewCustom)v;
                        return false;
                    }else if(v instanceof TextView){
                        Log.i("showwss","clickT");
                        imFocus = v;
                        return false;
                    } else if(imFocus==null){return false;}
                    enableMove = true;
                    setOriginPoint(event,0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (enableMove){
                        // getX/getY read pointer index 0; e.g. a down at x 300 on a view at x 250
                        // gives deltaX 50, and a move to 400 puts the view at 350.
                        imFocus.setX(event.getX() - deltaX);
                        imFocus.setY(event.getY() - deltaY);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger turns the gesture into a pinch, so dragging stops to keep
                    // the view from jumping while it scales.
                    if (event.getPointerCount()>=2)enableMove=false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // If pointer id 0 lifts, the remaining finger is at index 1 of this event and
                    // becomes index 0 afterwards, so the offset is re-anchored to it and dragging
                    // resumes; otherwise the offset is re-taken from index 0.
                    if (event.getPointerId(event.getActionIndex()) == 0){
                        enableMove = true;
                        setOriginPoint(event,1);
                    }else
                        setOriginPoint(event,0);
                    break;
            }
            // Once something is focused every event reaches the scale detector, so a pinch
            // anywhere on the layer scales the caption.
            if (imFocus!=null)
                scaleDetector.onTouchEvent(event);
            return true;        //multi touch
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share);

        Util_view.hideStatusBar(true,getWindow());
        textCaption = findViewById(R.id.textCaption);
        mainLayer = findViewById(R.id.mainLayer);
        layerImage = findViewById(R.id.layerImage);
        layerLed = findViewById(R.id.layerLed);
        layerBG = findViewById(R.id.layerBG);
        layerAddBack = findViewById(R.id.layerAddImageBack);
        // Control and LoadImage receive only the two image layers; the editing views they can
        // otherwise take are passed as null.
        ce  = new Control( this ,layerImage,layerAddBack);
        loadImage = new LoadImage( this ,layerImage,layerAddBack);
        loadText = new LoadText(this);
        scaleDetector = new ScaleGestureDetector(this,loadText.scListener);
        // Posted so it runs after layout, when mainLayer and the caption have real sizes for the
        // zoom limit and the fit size.
        layerImage.post(new Runnable() {
            @Override
            public void run() {
                Db_ext db_ext = new Db_ext(Ac_share.this);
                //image
                for(ImageViewCustom element:loadImage.load(db_ext,Util.LastProject))
                    ce.placeImageToLayout(element);
                //text
                loadText.load(db_ext,Util.LastProject,textCaption,layerLed,layerBG);
                // Overrides the limit loadText.load just set: the caption may grow to 2.5 times
                // the layer height, e.g. a 1000 px layer and a 100 px caption give a maximum scale
                // of 25.
                loadText.scListener.maxZoom = (mainLayer.getHeight() * 2.5f )/ textCaption.getHeight();
                loadText.scListener.minZoom = 0.5f;
                // Listeners are attached only after loading, so no drag can start before the scene
                // is built.
                mainLayer.setOnTouchListener(touchListener);
                textCaption.setOnTouchListener(touchListener);
                textCaption.setFitSize(mainLayer.getWidth(),mainLayer.getHeight());
            }
        });
        findViewById(R.id.bShare).setOnClickListener(this);
        findViewById(R.id.bExit).setOnClickListener(this);
        findViewById(R.id.bFit).setOnClickListener(this);
    }

    class LoadText extends PlayTextView {
        /**
         * Reads the start scale from the caption's scaleX and applies each output to both axes,
         * keeping the scaling uniform.
         */
        ScaleObject scListener = new ScaleObject() {
            @Override
            protected float setStartScale() {
                return textCaption.getScaleX();
            }
            @Override
            protected void outputScale(float s){
                textCaption.setScaleX(s);textCaption.setScaleY(s);
            }
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                super.onScaleBegin(detector);
                // Dragging is off while a pinch runs, so the two gestures do not fight over the
                // same view.
                enableMove = false;
                return true;
            }
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                enableMove = true;
                // With the pivot at the top-left, the drawn top-left corner stays at getX/getY,
                // which the drag offsets rely on.
                textCaption.setPivotY(0);
                textCaption.setPivotX(0);
            }
        };

        public LoadText(Context c) {
            super(c);
        }


        /**
         * Hands the caption, LED layer and background layer to the inherited loader before reading
         * the project, and makes the caption the initial focus so a pinch works before any tap.
         */
        public void load(Db_ext db_ext, String project,myTextCaption textCaption,View layerLed,View layerBG) {
            this.textCaption = textCaption;
            Ac_share.this.imFocus = textCaption;
            led = layerLed;
            bg = layerBG;
            load(db_ext,project);
            // These limits are provisional; the posted block in onCreate replaces maxZoom once
            // this returns.
            scListener.maxZoom = mainLayer.getHeight();
            scListener.minZoom = 0.5f;
        }
    }
    class LoadImage extends ImageManager{
        public LoadImage(LayerImage layer, LayerImage layerAddBack, RelativeLayout layerOpt, Context c){
            super(layer,layerAddBack,layerOpt,c);
        }
        /**
         * Variant used by this screen: no option layout, so the base manager receives null for it.
         */
        public LoadImage(Context c,LayerImage layer,LayerImage layerAddBack){
            super(layer,layerAddBack,null,c);
        }
    }
    class Control extends ControllViewEdit {

        public Control(Context c, ImageManager imMan, PlayTextView textView, View layerScene, View layoutEdit,LayerImage layerAddIm,LayerImage layerAddImBack,View layerOption, View frameRect, ImageView circleScaleHor, ImageView circleScaleVer, ImageView circleScaleFit) {
            super(c, imMan, textView, layerScene, layoutEdit, layerAddIm,layerAddImBack,layerOption, frameRect, circleScaleHor, circleScaleVer, circleScaleFit);
        }
        /**
         * Variant used by this screen: only the context and the two image layers are given. The
         * calls used here are placeImageToLayout, getScreenShot and shareByMedia.
         */
        public Control(Context c,LayerImage layerAddIm,LayerImage layerAddImBack){
            super(c, null, null, null, null, layerAddIm,layerAddImBack,null, null,null,null,null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 45 is the request code actionShare passes to shareByMedia, so only that share returning
        // OK shows the toast.
        if (requestCode==45 && resultCode==RESULT_OK){
            Toast.makeText(this, "shared", Toast.LENGTH_LONG).show();
        }
    }

    private void actionShare(){
        // Captures mainLayer as it is now, including any drag and scale the user applied.
        Bitmap bitmap = ce.getScreenShot(mainLayer);
        ce.shareByMedia(this, bitmap, 45);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bShare) {
            // The share runs only through the fragment's actionRun callback; the no-permission
            // callback is empty, so a denial does nothing.
            fm_permission permission = fm_permission.ins(fm_permission.storage);
            permission.connectListener(new fm_permission.iActionRun() {

                @Override
                public void actionRun(int reqCode) {
                    actionShare();
                }

                @Override
                public void actionNoPermiss(int reqCode) {
                }
            });
            getFragmentManager().beginTransaction().add(permission, "").commit();
        } else if (id == R.id.bExit) finish();
        else if (id == R.id.bFit) textCaption.setFitSize(mainLayer.getWidth(), mainLayer.getHeight());
    }
}
