/*
 * Shows the project saved under Util.LastProject for sharing: its images and caption are loaded
 * into this fragment's own layers, the focused view can be dragged and pinch-zoomed, and a
 * screenshot of the main layer is shared. Loading is posted to run after layout, because the zoom
 * limit, fit size and centring all use measured view sizes. The touch listener and the caption
 * loader share imFocus: loading makes the caption the focus, and touching an image or text view
 * changes it. Control and LoadImage reuse the editor classes with fewer constructor arguments.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talronia.perfect.lib_inherit.fm_permission_support;

public class fm_showShare extends Fragment implements View.OnClickListener {
    private LayerImage layerImage;
    private LayerImage layerAddBack;
    private View layerLed;
    private View layerBG;
    private myTextCaption textCaption;
    private  View mainLayer;
    private iFragment ifrag;
    private LoadText loadText;
    public Control ce;
    private LoadImage loadImage;
    /**
     * Fed every touch event once something has focus; its listener only ever scales the caption.
     */
    private ScaleGestureDetector sc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
           View viewMain=inflater.inflate(R.layout.layout_share,container,false);

           textCaption=viewMain.findViewById(R.id.textCaption);
           mainLayer=viewMain.findViewById(R.id.mainLayer);
           layerImage=viewMain.findViewById(R.id.layerImage);
           layerLed=viewMain.findViewById(R.id.layerLed);
           layerBG=viewMain.findViewById(R.id.layerBG);
           layerAddBack=viewMain.findViewById(R.id.layerAddImageBack);
           ce=new Control(getActivity());

           loadImage=new LoadImage(getActivity(),layerImage,layerAddBack);
           loadText=new LoadText(getActivity());
           sc=new ScaleGestureDetector(getActivity(),loadText.scListener);

           // Posting defers loading until layout has run, so the getWidth and getHeight calls
           // below return measured sizes rather than 0.
           layerImage.post(new Runnable() {
               @Override
               public void run() {
                   Db_ext ext=new Db_ext(getActivity());
                   // Images whose layer is 0 go to the back layer; all others go to the front
                   // image layer.
                   for (ImageViewCustom im : loadImage.load(ext,Util.LastProject))
                       (im.obj.layer == 0 ? layerAddBack : layerImage).addView(im);
                   loadText.load(ext,Util.LastProject,textCaption,layerLed,layerBG);
                   // Replaces the limit LoadText.load set. Example: a main layer 1000 px tall and
                   // a caption 100 px tall give a max zoom of 25.
                   loadText.scListener.maxZoom=mainLayer.getHeight() * 2.5f / textCaption.getHeight();
                   loadText.scListener.minZoom=0.5f;

                   mainLayer.setOnTouchListener(touchListener);
                   textCaption.setOnTouchListener(touchListener);

                   textCaption.setFitSize(mainLayer.getWidth(),mainLayer.getHeight());
                   textCaption.setY(0); textCaption.setX(0);
                   // Extra height added by scaling. Example: height 100 at scale 3 gives 200, so Y
                   // becomes half the main layer's height minus 200.
                   float intersection=textCaption.getHeight()*textCaption.getScaleY()-textCaption.getHeight();
                   textCaption.setY(mainLayer.getHeight()/2f-intersection);
               }});

           viewMain.findViewById(R.id.bShare).setOnClickListener(this);
           viewMain.findViewById(R.id.bExit).setOnClickListener(this);
           viewMain.findViewById(R.id.bFit).setOnClickListener(this);

           return viewMain;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ifrag!=null) ifrag.startMenu(this);
    }

    @Override
    public void onDestroy() {
        if (ifrag!=null) ifrag.destroyFm(this);
        super.onDestroy();
    }
    public void listenerFrag(iFragment ifrag){
        this.ifrag=ifrag;
    }
    /**
     * Touching an image or text view only makes it the focus and returns false; touching the main
     * layer then drags that focus. dx and dy keep the finger's offset from the view's corner so it
     * does not jump. A second finger stops dragging, and when a pointer lifts, the offset is taken
     * from the finger that stays down.
     */
    View.OnTouchListener touchListener=new View.OnTouchListener() {
        private float dx;
        private float dy;
        private boolean enableMove;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()){
                case MotionEvent.ACTION_DOWN:
                    if (v instanceof ImageView){
                       Log.i("showwss","clickV");
                       imFocus=((ImageViewCustom) v);
                        return false;
                    }else if (v instanceof TextView){
                        Log.i("showwss","clickT");
                        imFocus=v;
                        return false;
                    }
                    if (imFocus==null) return false;
                    enableMove=true;
                    setOriginPoint(event,0);

                    break;
                case MotionEvent.ACTION_MOVE:if (enableMove){
                    imFocus.setX(event.getX()-dx);
                    imFocus.setY(event.getY()-dy);}
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount()>=2){
                        enableMove=false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (event.getPointerId(event.getActionIndex())==0){
                        enableMove=true;
                        setOriginPoint(event,1);
                    }else setOriginPoint(event,0);

                    break;
            }
            // Every event also reaches the scale detector once a view has focus.
            if (imFocus!=null) sc.onTouchEvent(event);
            return true;
        }
        // id is a pointer index, not a pointer id.
        private void setOriginPoint(MotionEvent e,int id){
            dx =e.getX(id) - imFocus.getX();
            dy =e.getY(id) - imFocus.getY();
        }
    };

    private View imFocus;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bShare:
                // Runs the share only once storage permission is granted: it screenshots the main
                // layer and hands the bitmap to shareByMedia; a refusal does nothing.
                fm_permission_support permission=fm_permission_support.ins(fm_permission_support.storage);
                permission.connectListener(new fm_permission_support.iActionRun() {
                    public void actionRun(int req) {
                        Bitmap bm=ce.getScreenShot(mainLayer);
                        ce.shareByMedia(getActivity(),bm,45);
                    }
                    public void actionNoPermiss(int req) {}});

                getFragmentManager().beginTransaction().add(permission,"").commit();
                break;
            case R.id.bExit:getFragmentManager().popBackStack();break;
            case R.id.bFit:textCaption.setFitSize(mainLayer.getWidth(),mainLayer.getHeight());break;
        }
    }

    /**
     * Caption loader that also owns the pinch-zoom listener; the zoom starts from the caption's X
     * scale and applies the result to both axes.
     */
    class LoadText extends PlayTextView{

        ScaleObject scListener=new ScaleObject() {
            @Override
            protected float setStartScale() {
                return textCaption.getScaleX();
            }
            @Override
            protected void outputScale(float scale) {
                textCaption.setScaleX(scale);
                textCaption.setScaleY(scale);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                super.onScaleBegin(detector);enableMove=false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                enableMove=true;

                // After a pinch the pivot goes back to the top-left, so later setX, setY and fit
                // use the corner.
                textCaption.setPivotY(0);
                textCaption.setPivotX(0);
            }
        };
        public LoadText(Context activity) {
            super(activity);
        }
        /**
         * Points the loader at the shown caption, makes it the focus, and hands over the LED and
         * background layers before loading the project; the maxZoom set here is overwritten by the
         * posted loader.
         */
        public void load(Db_ext ext, String project, myTextCaption textCaption, View layerLed, View layerBG)
        {
            this.textCaption=textCaption;
            fm_showShare.this.imFocus=this.textCaption;

            super.led=layerLed;
            super.bg=layerBG;
            load(ext,project);

            scListener.maxZoom=mainLayer.getHeight();
            scListener.minZoom=0.5f;
        }
    }

    class LoadImage extends ImageManager{
        public LoadImage(LayerImage layer, LayerImage layerAddBack, RelativeLayout layerOpt, Context ct) {
            super(layer, layerAddBack, layerOpt,ct);
        }
        public LoadImage(Context ct,LayerImage layer,LayerImage layerAddBack){
            // Leaves the option layer null.
            super(layer,layerAddBack,null,ct);
        }
    }

    class Control extends ControllViewEdit{
        /**
         * Passes null for every part; this fragment only calls getScreenShot and shareByMedia on
         * it.
         */
        public Control(Context current) {super(current,null,null,null,null,null,null,null,null,null,null,null);}

        public Control(Context current, ImageManager imMan, PlayTextView playText, View layerScene, View layoutEdit, LayerImage layerAddIm, LayerImage layerAddImBack, View layerOption, View frameRect, ImageView circleScaleHor, ImageView circleScaleVer, ImageView circleScaleFit) {
            super(current, imMan, playText, layerScene, layoutEdit, layerAddIm, layerAddImBack, layerOption, frameRect, circleScaleHor, circleScaleVer, circleScaleFit);
        }
    }
}
