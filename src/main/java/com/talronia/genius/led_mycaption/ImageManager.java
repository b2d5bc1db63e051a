/*
 * Manages image views on two LayerImage layers and their oImage rows in a Db_ext table, grouped by
 * the project name stored in saveProj. load clears both layers and builds one view per row,
 * restoring its stored position, scale and rotation and loading its file from
 * Util.getStorageKeepImages with Glide; the caller must then attach the views. save copies a
 * view's current transform into a fresh oImage and stores it, while remove and removeAll delete
 * rows and detach views. New views are square, with a side of half the smaller side of layerAdd.
 * myFrameTouch moves a focused view, but only when the touch begins inside an area around it.
 */
package com.talronia.genius.led_mycaption;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talronia.perfect.lib_inherit.Object_inherite;

import java.io.File;
import java.util.ArrayList;

/**
 * Creates, loads, saves and removes the image views placed on the image layers.
 */
public class ImageManager {
    /**
     * load and removeAll clear this layer together with layerAdd.
     */
    private final LayerImage layerAddBack;
    public LayerImage layerAdd;
    private final Context context;
    private float pixTop;
    private final RelativeLayout layerOpt;
    private boolean enableMove;
    View currentFrame;

    public ImageManager(LayerImage layer, LayerImage layerAddback, RelativeLayout layerOpt, Context context) {
        this.context = context;
        this.layerAdd = layer;
        this.layerAddBack = layerAddback;
        this.layerOpt = layerOpt;
    }

    public void prepare(float pixTop) {
        this.pixTop = pixTop;
    }

    public ImageViewCustom createImageView() {
        return createImageView(0, 0);
    }

    public ImageViewCustom createImageView(int verb, int anchor)// create imageview for create new or load from database
    {
        // Reads layerAdd's current size, so a call before layout gives a 0x0 view; for example, a
        // 1080x1920 layer yields a 540x540 view.
        int side = Math.min(layerAdd.getWidth(), layerAdd.getHeight());
        side = side / 2;
        ImageViewCustom imageView = new ImageViewCustom(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(side, side);
        // verb is a RelativeLayout rule and anchor is its subject; the no-argument overload passes
        // 0 for both.
        layoutParams.addRule(verb, anchor);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    // doubles single quotes so the value stays inside the SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Clears layerAdd and layerAddBack first. The returned views are not attached to any
     * layer, so the caller must add them.
     */
    public ArrayList<ImageViewCustom> load(Db_ext db, String project) {//load from sqlite
        layerAdd.removeAllViews();
        layerAddBack.removeAllViews();
        // The project name is escaped before it goes into the where clause, so a'b becomes a''b.
        // Each row is cast to oImage, so this table must hold only oImage objects.
        ArrayList<Object_inherite> list = db.select("oImage", "where saveProj='" + escapeSql(project) + "'");
        ArrayList<ImageViewCustom> imageList = new ArrayList<>();
        File local = Util.getStorageKeepImages();
        for (Object_inherite row : list) {
            oImage obj = (oImage) row;
            File myImageFile;
            ImageViewCustom img = createImageView();//create new imageview
            img.setX(obj.x);//set properties for imageview
            img.setY(obj.y);
            img.setScaleX(obj.scaleX);
            img.setScaleY(obj.scaleY);
            img.setRotation(obj.rotate);
            // The view takes the row object itself, so later getDataObject calls update this same
            // instance.
            img.obj = obj;
            if (obj.imageName == null) {//no stored image: show the placeholder drawable
                img.setBackgroundResource(R.drawable.ic_launcher_foreground);
            } else {
                myImageFile = new File(local, obj.imageName);//read image from local storage
                // A missing file only raises a toast; Glide is still asked to load it.
                if (myImageFile.exists() == false) {
                    Toast.makeText(context, "file not exists", Toast.LENGTH_LONG).show();
                }
                Glide.with(context)//load image into imageview
                        .load(myImageFile)
                        .into(img);
            }
            imageList.add(img);
        }
        return imageList;
    }


    /**
     * Returns -1 when img is not a direct child of layerAdd, for example when it sits on
     * layerAddBack.
     */
    public int getIndexImage(ImageView img) {
        return layerAdd.indexOfChild(img);
    }

    /**
     * Uses Util.LastProject as the project name.
     */
    public void save(Db_ext db, ImageViewCustom img) {
        save(db, img, Util.LastProject);
    }

    /**
     * Stores a fresh oImage rather than the view's own record, so only these fields and the given
     * project are saved. getDataObject first syncs the transform from the view.
     */
    public void save(Db_ext db, ImageViewCustom img, String project) {
        oImage sourceObj = img.getDataObject();
        oImage obj = new oImage();
        obj.setImageName(sourceObj.imageName);
        obj.setLayer(sourceObj.layer);
        obj.setRotate(sourceObj.rotate);
        obj.setScaleX(sourceObj.scaleX);
        obj.setScaleY(sourceObj.scaleY);
        obj.setX(sourceObj.x);
        obj.setY(sourceObj.y);
        obj.setSaveProj(project);
        db.save(obj);

    }

    /**
     * Tags the view's own record with the project before deleting it, so the record keeps that
     * saveProj afterwards. img must be attached, otherwise vg is null and removeView fails.
     */
    public void remove(Db_ext db, ImageViewCustom img, String project) {
        oImage obj = img.getDataObject();
        obj.setSaveProj(project);
        db.delete(obj);
        ViewGroup vg = (ViewGroup) img.getParent();
        vg.removeView(img);
    }

    public void removeAll(Db_ext db, String project) {
        // Deletes all of the project's rows, then clears both layers whole, whichever project
        // their views came from.
        db.deleteDataTable("oImage", "where saveProj='" + escapeSql(project) + "'");
        layerAdd.removeAllViews();
        layerAddBack.removeAllViews();
    }

    /**
     * Copies the same transform fields that getDataObject syncs, from any ImageView; the image
     * name and layer are left unchanged.
     */
    public void setObject(oImage obj, ImageView im) {
        obj.setX(im.getX());
        obj.setY(im.getY());
        obj.setScaleX(im.getScaleX());
        obj.setScaleY(im.getScaleY());
        obj.setRotate(im.getRotation());
    }

    private void lockTouch(MotionEvent motionEvent) {
        if (motionEvent.getActionIndex() > 0) {
            layerAdd.setCancelTouch(true);
            enableMove = false;
        }
    }

    private void unlockTouch(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() <= 2) {
            layerAdd.setCancelTouch(false);
            enableMove = true;
        }
    }

    /**
     * currentFrame must be set before showing. It takes the view's unscaled size and is placed at
     * x, y.
     */
    private void showFrame(View view, boolean isShow, float x, float y) {
        if (isShow) {
            layerOpt.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
            currentFrame.setLayoutParams(lp);
            currentFrame.setX(x);
            currentFrame.setY(y);

        } else {
            layerOpt.setVisibility(View.GONE);
        }
    }

    /**
     * Moves imFocus, which setFocus must supply before touches arrive, using coordinates in the
     * listener's own view. A gesture drags only if it starts inside areaImage.
     */
    class myFrameTouch implements View.OnTouchListener {
        private View imFocus;
        /**
         * inAreaImage gates dragging. calArea records whether the area was tested for the current
         * gesture, so a move after a miss tests it again.
         */
        boolean inAreaImage;
        boolean calArea;
        float xIm, yIm;
        Rect drawingRect = new Rect(), hitRect = new Rect();
        RectF areaImage = new RectF();
        private float dx, dy;
        private float scaleSize;

        public myFrameTouch setFocus(View im) {
            imFocus = im;
            return this;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    calAreaImage(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (calArea == false) {
                        calAreaImage(event);
                    }
                    if (inAreaImage) {
                        // dx and dy hold the offset from the view to the touch, so the view keeps
                        // its grip point: a view at 100 touched at 130 gives dx 30, and a move to
                        // 150 puts the view at 120.
                        imFocus.setX(event.getX() - dx);
                        imFocus.setY(event.getY() - dy);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // When pointer id 0 goes down again, the offset is rebuilt from the stored
                    // view position.
                    if (event.getPointerId(event.getActionIndex()) == 0) {
                        dx = event.getX() - xIm;
                        dy = event.getY() - yIm;
                    }
                    // Any second finger stops dragging until a pointer lifts.
                    if (event.getPointerCount() >= 2) inAreaImage = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When id 0 lifts, the remaining finger is at index 1, so the offset is
                    // rebuilt from it and dragging resumes from the view's current position.
                    if (event.getPointerId(event.getActionIndex()) == 0) {
                        xIm = imFocus.getX();
                        yIm = imFocus.getY();
                        dx = event.getX(1) - xIm;
                        dy = event.getY(1) - yIm;
                        inAreaImage = true;
                    } else {
                        xIm = imFocus.getX();
                        yIm = imFocus.getY();
                        dx = event.getX() - xIm;
                        dy = event.getY() - yIm;
                        inAreaImage = true;
                    }
                    break;
            }
            return true;
        }

        private void calAreaImage(MotionEvent event) {
            calArea = true;
            xIm = imFocus.getX();
            yIm = imFocus.getY();
            imFocus.getHitRect(hitRect);
            // The hit area runs from half the view's width above and left of its position to the
            // bottom-right of its rect in the parent, where the touch coordinates are too.
            areaImage.set(xIm - (hitRect.width() / 2), yIm - (hitRect.width() / 2), hitRect.right, hitRect.bottom);
            if (areaImage.contains(event.getX(), event.getY())) {
                imFocus.getDrawingRect(drawingRect);
                scaleSize = imFocus.getScaleX();
                dx = event.getX() - xIm;
                dy = event.getY() - yIm;
                inAreaImage = true;
                Log.i("showwss", hitRect.width() + " " + drawingRect.width() + "");
            } else {
                // Resetting calArea makes the next move test the area again, so a drag can still
                // start once the finger slides into it.
                inAreaImage = false;
                calArea = false;
            }
        }
    }
}
