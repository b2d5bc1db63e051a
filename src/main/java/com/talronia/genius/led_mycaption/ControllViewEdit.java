/*
 * Drives the caption editor's touch handling and saving. One shared listener, move, is attached to
 * images, the caption and layers. It puts the touched item into imFocus, drags it with one finger
 * and lets the ScaleGestureDetector scale it with two; for images it also turns the item by the
 * angle between two fingers. The flags firstImage, enableMove, switchRotate and enableRotate carry
 * gesture state from one event to the next, and setBase must be called before the first down on an
 * image or the caption, because that path calls fmBase. saveProj deletes a project's rows, then
 * writes each image, the text and a scene row holding a JPEG preview of the scene layer.
 */
package com.talronia.genius.led_mycaption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talronia.perfect.lib_inherit.Util_file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * สำหรับ apply option การแก้ไข ขึ้นกับ การ manage รูป , text และอื่นๆ
 */
public class ControllViewEdit {
    public final ImageManager imMan;
    private final View layerOption;
    /**
     * The back layer holds images with layer 0 and the front layer holds layer 1; both are walked
     * on save and when listeners are attached.
     */
    private final LayerImage layerAddIm,layerAddImBack;
    protected Context context;
    private final ScaleGestureDetector sc;
    private float topPix;
    public final LayerImage layerScene;
    public PlayTextView playText;
    View frameRectangle;
    ImageView circleScaleHor,circleScaleVer,circleScaleFit;
    LayerImage layoutEdit;

    /**
     * Set by a down on an image and cleared on up or by a caption down; while it is true, each
     * event also passes through makeRotate.
     */
    public boolean switchRotate;
    float startDeg,startDegView,cenX,cenY ; //get value for rotating
    int originID ;
    /**
     * Turned on by a second pointer down and off when pointer id 0 or 1 is gone, so rotation runs
     * only with two fingers present.
     */
    boolean enableRotate;

    ImageView imScale ;
    /**
     * layerScene and layoutEdit are cast to LayerImage, so passing any other view type throws
     * ClassCastException here.
     */
    public ControllViewEdit(Context context, ImageManager imMan,
                            PlayTextView textView, View layerScene, View layoutEdit,
                            LayerImage layerAddIm, LayerImage layerAddImBack,
                            View layerOption, View frameRect,
                            ImageView circleScaleHor,ImageView circleScaleVer,ImageView circleScaleFit){
        this.frameRectangle = frameRect ;
        this.circleScaleHor = circleScaleHor ;
        this.circleScaleVer =circleScaleVer ;
        this.circleScaleFit =circleScaleFit ;
        this.layoutEdit = (LayerImage) layoutEdit ;

        this.layerAddIm = layerAddIm ;
        this.layerOption =layerOption;
        this.imMan = imMan;
        this.playText =textView ;
        this.context = context;
        this.layerScene = (LayerImage) layerScene;
        this.layerAddImBack = layerAddImBack ;

        rect = new Rect() ;
        // Field initializers run before this body, so scListener and move are already assigned
        // when the detector is built.
        sc = new ScaleGestureDetector(context, scListener);

    }
    private fm_base_color fmBase ;
    public void prepare(float topPix){
        this.topPix = topPix ;
        circleScaleHor.setOnTouchListener(touchScaleHor);
        circleScaleVer.setOnTouchListener(touchScaleVer);
    }
    /**
     * Only images already in the two layers get the listener here; an image added later needs
     * setSelectEdit or another call to setEnableMove.
     */
    public void startEdit(){
        setEnableMove();
        setLayerMove(true);
    }
    View.OnTouchListener touchScaleHor = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }
    };
    public void setBase(fm_base_color base){
        this.fmBase = base ;
    }

    View.OnTouchListener touchScaleVer = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return false;
        }
    };

    /**
     * Detaches only the scene layer; image and caption listeners stay attached.
     */
    public void stopEdit(){
        setLayerMove(false);
    }

    /**
     * สำหรับการ ทำ save ,ลบชุด oScene,oImages,oText
     * @param db_ext
     * @param projName
     */
    public void deleteAll(Db_ext db_ext,String projName){
        // quotes are doubled so the name stays inside the SQL string literal
        String where = "where saveProj='"+String.valueOf(projName).replace("'","''")+"'";
        // The simple class names passed here are the keys that Db_ext.objToTable maps to table
        // names.
        db_ext.deleteDataTable(oScene.class.getSimpleName(),where);
        db_ext.deleteDataTable(oText.class.getSimpleName(),where);
        db_ext.deleteDataTable(oImage.class.getSimpleName(),where);
    }
    /**
     * function : save View to Database
     */
    public void saveProj(String projName) {
        Db_ext db = new Db_ext(context);
        deleteAll(db, projName);

        // save imageViewCustom
        int countLay = layerAddIm.getChildCount() ;
        int countLayBack = layerAddImBack.getChildCount();

        ImageViewCustom imView ;
        if(countLay!=0)
            for (int i = 0; i < countLay; i++) {
                imView = (ImageViewCustom) layerAddIm.getChildAt(i);
                imMan.save(db,imView,projName);
            }

        if(countLayBack!=0)
            for (int i = 0; i < countLayBack; i++) {
                imView = (ImageViewCustom) layerAddImBack.getChildAt(i);
                imMan.save(db,imView,projName);
            }
        // save Text
         playText.save(db,projName);

        // save Scene
        byte[] arrayPreviewImage = bitmapToByteArray(getScreenShot(layerScene));
        oScene scene = new oScene() ;
        scene.setSaveProj(projName);
        scene.setImagePreview(arrayPreviewImage);
        // The caption's current text becomes the scene's codeName.
        scene.setCodeName(playText.textCaption.getText().toString());
        db.insert(scene);
        db.close();

    }

    /**
     * Goes through a cache file named by the current time in milliseconds: the JPEG is written
     * there, then read back as bytes. A failed write only prints the stack trace, and a failed
     * read leaves the result null.
     */
    public byte[] bitmapToByteArray(Bitmap bitmap){
        File file = new File(context.getCacheDir(),System.currentTimeMillis()+"");
        try {
            FileOutputStream fo = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG,70,fo);
            fo.flush();
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] byteArray = null ;
        try {
            byteArray = Util_file.toByteArray(file,null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray ;
    }

    /**
     * The bitmap matches the view's current size, so the view must already be laid out:
     * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height. The
     * background, or white when there is none, is painted before the view itself.
     */
    public Bitmap getScreenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    private Intent createIntentBitmap(Bitmap bitmap ){
        Intent share = new Intent(Intent.ACTION_SEND);
        // insertImage stores the bitmap in the device's MediaStore and returns its content URI as
        // a string, which becomes the shared stream.
        share.putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        bitmap, "title", null)));
        // NEW_TASK is needed when context is not an Activity; shareByMedia(Bitmap) sets it on the
        // chooser too.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.setType("image/jpg");
        return share ;
    }
    public void shareByMedia(Bitmap bitmap){
        context.startActivity(Intent.createChooser(createIntentBitmap(bitmap), "Share image via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    /**
     * The chooser's result comes back to the given activity's onActivityResult under the request
     * code.
     */
    public void shareByMedia(Activity activity ,Bitmap bitmap,int request){
        activity.startActivityForResult(Intent.createChooser(createIntentBitmap(bitmap), "Share image via"),request);
    }

    private Rect rect ;
    /**
     * Keeps the view as imScale, sizes frameRectangle to the part of the view visible on screen,
     * then places the frame at the view's own x and y; a view that is partly clipped gives a frame
     * smaller than the view.
     */
    private void selectMode(View view) {
        imScale = (ImageView)view ;
        layerOption.setVisibility(View.GONE);
        layerOption.setVisibility(View.VISIBLE);
        view.getGlobalVisibleRect(rect);
        frameRectangle.getLayoutParams().width = rect.width();
        frameRectangle.getLayoutParams().height = rect.height();
        frameRectangle.setX(view.getX());
        frameRectangle.setY(view.getY());
    }

    /**
     * block touch of layoutEdit by canceltouch = true when a second pointer is down
     * @param motionEvent
     */
    private void lockTouch(MotionEvent motionEvent) {
        if(motionEvent.getActionIndex()>0){
            layoutEdit.setCancelTouch(true);
        }
    }
    /**
     * The view that drag, scale and rotation act on. When it is null nothing is selected, so the
     * move listener ignores downs on layers and skips the scale detector.
     */
    View imFocus ;
    /**
     * Set by the first image down of a gesture and cleared on up.
     */
    private boolean firstImage ;
    private void unlockTouch(MotionEvent motionEvent) {
        // The count still includes a pointer that is lifting, so on a pointer-up a count of 2
        // leaves one finger down.
        if(motionEvent.getPointerCount()<=2){
            layoutEdit.setCancelTouch(false);
        }
    }

    /**
     * Only this image gets the move listener and becomes the focus; it is not added to any layer
     * here.
     */
    public void setSelectEdit(ImageViewCustom imageFocus){
        imageFocus.setOnTouchListener(move);
        this.imFocus = imageFocus ;
    }

    /**
     * @param imageCustom added to the back layer (layer 0) or the front layer (layer 1)
     */
    public void placeImageToLayout(ImageViewCustom imageCustom){
        // Any layer value other than 0 or 1 adds the view nowhere.
        switch (imageCustom.obj.layer){
            case 0 :layerAddImBack.addView(imageCustom);break;
            case 1: layerAddIm.addView(imageCustom) ;break;
        }
    }

    public ImageViewCustom placeNewImageToLayout(String imageName,int layer){
        // The new view is centred in its parent before it is placed.
        ImageViewCustom image = imMan.createImageView(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        image.obj.setLayer(layer);
        image.obj.setImageName(imageName);
        placeImageToLayout(image);
        File file = new File(Util.getStorageKeepImages(),imageName);
        String extension = "" ;
        // Only the text after the last dot is compared: "a.b.gif" gives "gif". The match is
        // case-sensitive, so "GIF" loads as a still image.
        if(imageName.contains(".")){
            extension = imageName.substring(imageName.lastIndexOf('.') + 1);
        }
        if(!extension.equals("gif"))
            Glide.with(context).load(file).into(image);
        else if (extension.equals("gif")) {
            Glide.with(context).load(file).asGif().into(image);
        }
        // The image row is written at once, and Db_ext.save stores the insert result as the
        // object's id.
        oImage oIm = image.getDataObject();
        Db_ext oDb = new Db_ext(context);
        oDb.save(oIm);
        oDb.close();
        return image ;
    }
    public void setLayerMove(boolean set){
        if(set){
            layerScene.setOnTouchListener(move);
            layerScene.setCancelTouch(false);
        }else {
            layerScene.setOnTouchListener(null);
            layerScene.setCancelTouch(true);
        }
    }
    /**
     * All images in both layers and the caption share the one move listener, so they also share
     * its focus and flags.
     */
    public void setEnableMove(){
        for (int i = 0 ; i < layerAddIm.getChildCount();i++)
            layerAddIm.getChildAt(i).setOnTouchListener(move);
        for (int i = 0 ; i < layerAddImBack.getChildCount();i++)
            layerAddImBack.getChildAt(i).setOnTouchListener(move);
        playText.textCaption.setOnTouchListener(move);
    }
    /**
     * Turns off text and front-layer moving but keeps the caption touchable, so a later down on it
     * can select it again.
     */
    public void resetFocus(){
        playText.setTextMove(false);
        enableLayerMove(false);
        playText.textCaption.setOnTouchListener(move);
    }

    /**
     *
     * @param set เลือกให้ layer image move โดยการ กำหนดให้ ture
     */
    public void enableLayerMove(boolean set){
        if(set){
            layerAddIm.setOnTouchListener(move);
            layerAddIm.setCancelTouch(false);

        }else {
            layerAddIm.setOnTouchListener(null);
            layerAddIm.setCancelTouch(true);
        }
    }
    /**
     * Cleared while two or more pointers are down or a pinch is in progress, so the focused view
     * does not drag during scaling.
     */
    boolean enableMove  = true;
    View.OnTouchListener move = new View.OnTouchListener() {
        private float dx,dy ;
        long startSelectTime ;
        long selectTime = 800;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getActionMasked()){
                // An image or the caption returns false on its down so the down is not consumed
                // there. Android then offers it to views beneath and to the enclosing layer, whose
                // listener, when set, handles the drag with imFocus already set.
                case MotionEvent.ACTION_DOWN:
                    if(view instanceof ImageView){
                        // Views beneath also receive the unconsumed down, so this flag stops a
                        // lower overlapping image or the caption from taking the selection in the
                        // same gesture.
                        if(firstImage)return false;
                        selectImage(view);
                        firstImage = true ;
                        switchRotate = true;
                        fmBase.showEditImage();
                        return false;
                    }else if(view instanceof myTextCaption){
                        if(firstImage)return false ;
                        switchRotate = false ;
                        imFocus = view ;
                        fmBase.showEditText();
                        return false;
                    }
                    // A down on the background layer clears the selection and hides the edit
                    // controls.
                    if(view.getId() == R.id.layerBG){
                        imFocus =null ;
                        fmBase.hideVcontrol();
                    }
                    if( imFocus == null) return false;
                    ((LayerImage)view).setCancelTouch(true);
                    enableMove = true ;
                    // Records the finger's offset from the view so the grab point stays under the
                    // finger.
                    setOriginPoint(motionEvent,0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(enableMove){
                        // Images follow both axes; the caption moves only vertically. Example: a
                        // down at x 300 on an image at x 100 gives dx 200, and a move to x 350
                        // puts the image at x 150.
                        if(imFocus instanceof ImageView){
                            imFocus.setX(motionEvent.getX()-dx);
                        }
                        imFocus.setY(motionEvent.getY()-dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ((LayerImage)view).setCancelTouch(false);
                    firstImage = false ;
                    switchRotate =false ;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:

                    // Dragging stops as soon as a second finger lands, so pinch and rotate do not
                    // also move the view.
                    if(motionEvent.getPointerCount()>=2){
                        enableMove = false;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When pointer id 0 lifts, the other finger sits at index 1 of this event, so
                    // the offset is re-anchored to it and dragging resumes; otherwise the offset
                    // re-anchors to index 0 without turning dragging back on.
                    if(motionEvent.getPointerId(motionEvent.getActionIndex())==0){
                        enableMove = true;
                        setOriginPoint(motionEvent,1);
                    }else{
                        setOriginPoint(motionEvent,0);
                    }
                    break;
            }
            // Rotation applies only to images, because a down on the caption clears switchRotate.
            if(switchRotate)makeRotate(motionEvent,imFocus);

            // Scaling runs only when something is focused, because scListener reads and writes
            // imFocus.
            if(imFocus!=null)
                sc.onTouchEvent(motionEvent);

            // Consuming the event keeps the rest of the gesture coming to this view.
            return true;
        }

        private boolean selectImage(View view) {
            imFocus = view ;
            // A layer value of 0 picks the back layer; every other value picks the front.
            LayerImage layer = ((ImageViewCustom)imFocus).obj.layer==0?layerAddImBack:layerAddIm ;

            // re-add so the selected image is drawn on top of its layer
            layer.removeView(view);
            layer.addView(view);
            return true;
        }


        private void setOriginPoint(MotionEvent motionEvent,int i) {
            dx = motionEvent.getX(i)-imFocus.getX();
            dy = motionEvent.getY(i)-imFocus.getY();
        }
    };

    /**
     * Scale is uniform: the start value is read from scaleX only and the result is written to both
     * axes. Dragging pauses between begin and end so the pinch does not also move the view.
     */
    ScaleObject scListener = new ScaleObject() {

        @Override
        protected float setStartScale() {
            return imFocus.getScaleX();
        }

        @Override
        protected void outputScale(float scale) {
            imFocus.setScaleX(scale);
            imFocus.setScaleY(scale);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            super.onScaleBegin(detector);
            enableMove = false ;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            enableMove = true ;
        }
    };

    /**
     * Rotation follows the change in angle between the two fingers: the new rotation is
     * startDegView plus newDeg minus startDeg. Example: fingers at 30 degrees when the second one
     * lands, view at 10, fingers now at 75, so the view turns to 55.
     */
    private void makeRotate(MotionEvent motionEvent,View view){
        switch (motionEvent.getActionMasked()){
            case MotionEvent.ACTION_POINTER_DOWN:
                if(motionEvent.getActionIndex()>0){
                    enableRotate = true ;
                    startDeg = calDegree(motionEvent.getX(0),motionEvent.getX(1),motionEvent.getY(0),motionEvent.getY(1));
                    startDegView = view.getRotation() ;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                cenX = motionEvent.getX() ;
                cenY = motionEvent.getY() ;
                originID = motionEvent.getPointerId(motionEvent.getActionIndex());
                break;

            case MotionEvent.ACTION_MOVE:
                int index1 = motionEvent.findPointerIndex(1);
                int index0 = motionEvent.findPointerIndex(0);
                // If pointer id 0 or 1 has left, rotation stays off until another second finger
                // lands.
                if(index1==-1 || index0==-1)enableRotate = false ;
                if(enableRotate){
                    float newDeg = calDegree(motionEvent.getX(0),motionEvent.getX(1),motionEvent.getY(0),motionEvent.getY(1));
                    float toReturn = startDeg-newDeg ;
                    view.setRotation(startDegView-toReturn);

                }
                break;
        }
    }
    /**
     * Angle from the first point to the second in degrees, between -180 and 180; from (0,0) to
     * (1,1) it is 45. Crossing ±180 shifts the result by 360, which draws the same rotation.
     */
    private float calDegree(float x1,float x2,float y1,float y2){
        return (float) Math.toDegrees(Math.atan2(y2-y1,x2-x1));
    }

}
