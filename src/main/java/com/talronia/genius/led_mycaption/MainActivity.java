/*
 * Plays a caption over layered images, with menus to edit text, background and images, set speed
 * and play type, browse saved scenes and share. onCreate passes the views to PlayTextView,
 * ImageManager and ControllViewEdit. After the first layout it measures the screen, loads the last
 * project from Db_ext, and enters play or edit mode according to STATE_EDIT. Opening fm_edit4
 * switches to edit mode, and its destroyFm callback switches back to play mode. Picked images are
 * saved to the image folder and placed through ControllViewEdit, and the exit flag decides whether
 * finish() closes the activity or asks first.
 */
package com.talronia.genius.led_mycaption;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talronia.perfect.lib_inherit.AdapterCommonList2;
import com.talronia.perfect.lib_inherit.Object_inherite;
import com.talronia.perfect.lib_inherit.Util_file;
import com.talronia.perfect.lib_inherit.Util_view;
import com.talronia.perfect.lib_inherit.fm_permission;
import com.talronia.perfect.lib_inherit.savePfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Caption view handed to PlayTextView.inputScene, which animates it.
     */
    myTextCaption textCaption;
    private View layerMenu;
    private PlayTextView playText;
    /**
     * Layer whose measured height sets totalTop, the space above it that the play, edit and image
     * helpers are prepared with.
     */
    View layerMove;
    private Button btnSpeed;
    private ImageManager imMan;
    //edit
    private fm_edit4 fmEdit4;
    private ToggleButton tgTheme, bPause;
    private AdapterBrows adtTheme;
    /**
     * When true, finish() closes the activity at once instead of showing the confirm dialog.
     */
    boolean exit;
    private View vMbottom;    //menu ล่าง
    private View vMtop;        //menu บน
    private float hLayout;
    private float wLayout;
    /**
     * Screen height minus layerMove's height, computed once after layout; e.g. a 1920 px screen
     * with a 1800 px layerMove gives 120.
     */
    private float totalTop;
    /**
     * Edit controller shared by the editor fragment, the image picker result and the scene
     * browser; it places images and switches edit mode on and off.
     */
    ControllViewEdit ce;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        vMtop = findViewById(R.id.mTop);
        vMbottom = findViewById(R.id.mBottom);

        textCaption = findViewById(R.id.textView);

        layerMenu = findViewById(R.id.layerMenu);
        layerMove = findViewById(R.id.layerMove);
        btnSpeed = findViewById(R.id.bSpeed);
        View layerScene = findViewById(R.id.layerScene);
        View layerLed = findViewById(R.id.layerLed);
        tgTheme = findViewById(R.id.bTheme);
        View layerViewEdit = findViewById(R.id.layerViewEdit);
        ImageView imVer = findViewById(R.id.imScaleVer);
        ImageView imHor = findViewById(R.id.imScaleHor);
        ImageView imFit = findViewById(R.id.imScaleFit);
        View imFrame = findViewById(R.id.imFrame);
        LayerImage layerAddImage = findViewById(R.id.layerAddImage);
        LayerImage layerAddImageBack = findViewById(R.id.layerAddImageBack);
        RelativeLayout layerOption = findViewById(R.id.layerOption);
        bPause = findViewById(R.id.bPause);
        View layerBG = findViewById(R.id.layerBG);


        // Preferences store "set", used here only to remember which version of the bundled sample
        // images was copied.
        final savePfer spOption = new savePfer(this, "set");
        loadSampleImages(spOption);         //โหลด รูปตัวอย่างไว้ใช้งาน
        playText = new PlayTextView(this);

        playText.inputScene(layerMove, textCaption, layerBG, layerLed);
        imMan = new ImageManager(layerAddImage, layerAddImageBack, layerOption, this);

        ce = new ControllViewEdit(this, imMan, playText, layerScene, layerViewEdit, layerAddImage, layerAddImageBack, layerOption, imFrame, imHor, imVer, imFit);

        findViewById(R.id.bShare).setOnClickListener(this);
        findViewById(R.id.bBack).setOnClickListener(this);
        findViewById(R.id.imEdit).setOnClickListener(this);
        findViewById(R.id.bTypePlay).setOnClickListener(this);
        btnSpeed.setOnClickListener(this);
        tgTheme.setOnCheckedChangeListener(tgListener);
        bPause.setOnCheckedChangeListener(tgListener);

        // Posted so it runs after layout, when layerMove.getHeight() is real; it also runs after
        // the savedInstanceState block below, so the switch sees the restored STATE_EDIT.
        layerMove.post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                wLayout = dm.widthPixels;
                hLayout = dm.heightPixels;
                totalTop = hLayout - layerMove.getHeight();

                // All three helpers get the same totalTop before any images are placed or the
                // project is loaded.
                playText.prepare(wLayout, hLayout, totalTop);
                ce.prepare(totalTop);
                imMan.prepare(totalTop);

                //โหลดรูปภาพ /multi
                Db_ext db = new Db_ext(MainActivity.this);
                // Images saved for the last project are rebuilt by ImageManager and each is added
                // to the edit layout.
                ArrayList<ImageViewCustom> imMulti = imMan.load(db, Util.LastProject);
                for (ImageViewCustom im : imMulti)
                    ce.placeImageToLayout(im);

                playText.load(db, Util.LastProject);
                // Zoom for the text is limited to between 0.5 and the screen height in pixels.
                playText.scListener.maxZoom = hLayout;
                playText.scListener.minZoom = 0.5f;
                // The database is closed only after both the images and the text have been read
                // from it.
                db.close();

                showSpeed(playText.speedLevel);
                //เปิดแบบ save STATE
                switch (STATE_EDIT) {
                    case 0:
                        onShowPlaySTATE();
                        break;
                    case 1:
                        onShowEditSTATE();
                        break;
                }
            }
        });


        if (savedInstanceState != null) {
            // Restored before the posted Runnable runs, so a rotation while editing comes back in
            // edit mode.
            STATE_EDIT = savedInstanceState.getInt("STATE");
            fmEdit4 = (fm_edit4) getSupportFragmentManager().getFragment(savedInstanceState, "fmEdit");
            if (fmEdit4 != null)
                fmEdit4.inputResource(ce);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, or one that returns no URI, changes nothing.
        if (data == null || data.getData() == null)     //cancel
            return;

        // Only request code 50 is handled; other results are ignored.
        switch (requestCode) {
            case 50:
                ContentResolver cr = getContentResolver();
                String type = cr.getType(data.getData());

                // The MIME type from the ContentResolver must contain "image/", otherwise the
                // result is dropped.
                if (type == null || !type.contains("image/"))           //ถ้าไม่ใช่ไฟล์ รูปภาพ
                    return;
                //"image/png"
                final String extension = type.split("/")[1];

                // The folder is created if needed before either branch writes a file into it.
                final File dir = Util.getStorageKeepImages();
                dir.mkdirs();
                // Still images are decoded by Glide to at most 600x600 and written by the app,
                // while GIFs are copied byte for byte so their animation is kept.
                if (!extension.equals("gif")) {
                    //เก็บรูปเอง
                    Glide.with(this)
                            .load(data.getData())
                            .asBitmap()
                            .override(600, 600)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    try {
                                        // The file name is the current millisecond time plus the
                                        // MIME subtype, e.g. 1700000000000.png.
                                        final String name = System.currentTimeMillis() + "." + extension;
                                        FileOutputStream fp = new FileOutputStream(new File(dir, name));
                                        // The bitmap is always encoded as PNG at quality 100,
                                        // whatever extension the name carries.
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, fp);
                                        fp.close();

                                        // The image is placed and selected, and the editor opens,
                                        // only after the file is written; an IOException is
                                        // printed and nothing is placed.
                                        ImageViewCustom im = ce.placeNewImageToLayout(name, 0);
                                        ce.setSelectEdit(im);
                                        editV4();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else if (extension.equals("gif")) {
                    String gifName = System.currentTimeMillis() + "." + extension;
                    Util_file.uriCopyByInputStream(cr, data.getData(), new File(dir, gifName));
                    // The GIF is placed and selected, and the editor opened, before Glide starts
                    // loading the animation into the returned view.
                    ImageViewCustom ip = ce.placeNewImageToLayout(gifName, 0);
                    ce.setSelectEdit(ip);
                    //เปิดหน้า edit
                    editV4();
                    //load ภาพขึ้น ไป
                    Glide.with(this).load(data.getData()).asGif().override(600, 600).into(ip);
                }


                break;
        }
    }

    /**
     * Asks for storage permission through a headless fm_permission fragment, then copies the
     * bundled sample images from assets when needed.
     */
    private void loadSampleImages(final savePfer spOption) {
        fm_permission permission = fm_permission.ins(fm_permission.storage);
        permission.connectListener(new fm_permission.iActionRun() {
            @Override
            public void actionRun(int reqCode) {
                File dir = Util.getStorageKeepImages();
                dir.mkdirs();
                int ver = spOption.loadInt(Util.LOADIMAGE_VER, 0);
                int bundledVersion = getResources().getInteger(R.integer.versionLoadImage);
                // copy the sample images again when the bundled version changed or the folder is empty
                if (ver != bundledVersion || dir.list().length == 0) {
                    Util_file.copyAssetToStorage(getAssets(), "images", dir);
                    spOption.saveInt(Util.LOADIMAGE_VER, bundledVersion);
                }
            }

            @Override
            public void actionNoPermiss(int reqCode) {
                Toast.makeText(MainActivity.this, "require permission for save image", Toast.LENGTH_LONG).show();
                // Without storage permission the app cannot save images, so exit is set and
                // finish() closes it without the confirm dialog.
                exit = true;
                finish();
            }
        });
        // Uses the framework fragment manager, not the support one used for the editor fragment.
        getFragmentManager().beginTransaction().add(permission, "").commit();
    }

    /**
     * Shows one more than the level, e.g. level 3 gives "speed x 4.0" because the float sum is
     * printed.
     */
    private void showSpeed(float lv) {
        btnSpeed.setText("speed x " + (1 + lv));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE", STATE_EDIT);
        // putFragment needs the fragment to be attached to the manager, hence the isAdded check.
        if (fmEdit4 != null && fmEdit4.isAdded())
            getSupportFragmentManager().putFragment(outState, "fmEdit", fmEdit4);
    }

    @Override
    public void onBackPressed() {
        // While the top menu is visible, Back hides both menus instead of leaving the activity;
        // otherwise it closes the editor, or asks before closing the app.
        if (vMtop.isShown())
            backMenu();
        else if (!getSupportFragmentManager().popBackStackImmediate())
            finish();
    }

    /**
     * Both onBackPressed and actionNoPermiss end here.
     */
    @Override
    public void finish() {
        // Every finish() call, including the one from onBackPressed, shows the confirm
        // dialog unless exit is set. EXIT sets exit and calls finish() again, which then really
        // closes the activity.
        if (exit) {
            super.finish();
        } else {
            AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
            ad.setTitle(getString(R.string.close_app));
            ad.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exit = true;
                    finish();
                }
            });
            ad.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exit = false;
                    dialog.dismiss();
                }
            });

            ad.show();
        }
    }

    /**
     * Toggles the top menu with a slide: a visible menu slides out and becomes GONE, a hidden one
     * slides in. isShown is also false when a parent is hidden.
     */
    private void setAnimMtop(View v) {
        if (v.isShown()) {
            v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.movemenu_out_top));
            v.setVisibility(View.GONE);
        } else {
            v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.movemenu_in_top));
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same toggle as setAnimMtop for the bottom menu, using the bottom slide animations.
     */
    private void setAnimMbottom(View v) {
        if (v.isShown()) {
            v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.movemenu_out));
            v.setVisibility(View.GONE);
        } else {
            v.setAnimation(AnimationUtils.loadAnimation(this, R.anim.movemenu_in));
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Leaving the activity removes the editor from the back stack. popBackStack runs
        // asynchronously, after this method returns.
        if (fmEdit4 != null && fmEdit4.isAdded()) {
            getSupportFragmentManager().popBackStack();
        }
        super.onPause();
    }

    /**
     * Play mode: touching the menu layer toggles the menus, the text animates, editing stops, and
     * the screen stays on with the status bar hidden.
     */
    private void onShowPlaySTATE() {
        layerMenu.setOnTouchListener(touchCallmenu);
        playText.playAnim();
        ce.stopEdit();
        Util_view.keepScreenOn(true, getWindow());
        Util_view.hideStatusBar(true, getWindow());
    }

    private void onShowEditSTATE() {
        // Unchecking these toggles fires tgListener, which hides the theme list and unpauses the
        // text just before stopText stops it.
        bPause.setChecked(false);
        tgTheme.setChecked(false);
        // Removing the listener stops touches on the menu layer from toggling the menus while
        // editing.
        layerMenu.setOnTouchListener(null);
        stopText();
        ce.startEdit();
        Util_view.keepScreenOn(false, getWindow());
        ce.setEnableMove();
    }

    public void pauseText() {
        playText.pauseAnim();
    }

    public void stopText() {
        playText.stopAnim();
    }

    /**
     * Toggles both menus together; the status bar is hidden whichever way they go.
     */
    private void backMenu() {
        setAnimMtop(vMtop);
        setAnimMbottom(vMbottom);
        Util_view.hideStatusBar(true, getWindow());
    }

    /**
     * Protected so a subclass can choose a different share activity.
     */
    protected Class<?> activityShare() {
        return Ac_share.class;
    }

    /**
     * Popup with the text, background and image choices from menu_edit; the chosen item goes to
     * onMenuItemClick.
     */
    private void selectStartBrows(View anchor) {
        PopupMenu p = new PopupMenu(MainActivity.this, anchor);
        p.inflate(R.menu.menu_edit);
        p.setOnMenuItemClickListener(this);
        p.show();
    }

    /**
     * Protected so a subclass can supply its own editor fragment; editV4 creates a new one through
     * this on every open.
     */
    protected fm_edit4 useFragmentFm_edit() {
        return new fm_edit4();
    }

    /**
     * The adapter is built the first time the list is shown; later shows re-read the scenes
     * through refresh.
     */
    private void showBrowserTheme(boolean isShown) {
        RecyclerView rec = findViewById(R.id.rec);
        if (isShown) {
            rec.setVisibility(View.VISIBLE);
            if (adtTheme == null) {
                adtTheme = new AdapterBrows(R.layout.adt_theme, this);
                rec.setLayoutManager(new LinearLayoutManager(this));
                rec.setAdapter(adtTheme);
            } else adtTheme.refresh();
        } else {
            rec.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // 0 = text, 1 = background, 2 = image
        int state = 1;
        // An item id that matches none of these keeps the default state 1.
        switch (item.getItemId()) {
            case R.id.eText:
                state = 0;
                break;
            case R.id.eBG:
                state = 1;
                break;
            case R.id.eImage:
                state = 2;
                break;
        }
        Bundle b = new Bundle();
        b.putInt("state", state);
        // The chosen state reaches the editor as the "state" argument, set before the fragment is
        // committed.
        fmEdit4.setArguments(b);
        fmEdit4.inputResource(ce);
        fmEdit4.setOnListenerFragment(new iFragment() {
            @Override
            public void startMenu(Fragment f) {
                STATE_EDIT = 1;
                onShowEditSTATE();
            }

            @Override
            public void destroyFm(Fragment f) {
                STATE_EDIT = 0;
                onShowPlaySTATE();
            }
        });

        // The editor replaces whatever is in layerFragment and goes on the back stack, so Back
        // closes it. The listener's startMenu and destroyFm switch STATE_EDIT between edit and
        // play.
        getSupportFragmentManager().beginTransaction().replace(R.id.layerFragment, fmEdit4).addToBackStack("").commit();
        // Returning false does not mark the menu click as consumed.
        return false;
    }

    // 0 = play, 1 = edit
    public int STATE_EDIT = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bBack:
                backMenu();
                break;
            //เข้าไป Share
            case R.id.bShare:
                // Share opens only after storage permission is granted; a denial does nothing.
                fm_permission permission = fm_permission.ins(fm_permission.storage);
                permission.connectListener(new fm_permission.iActionRun() {
                    @Override
                    public void actionRun(int reqCode) {
                        startActivity(new Intent(MainActivity.this, activityShare()));
                    }

                    @Override
                    public void actionNoPermiss(int reqCode) {

                    }
                });
                getFragmentManager().beginTransaction().add(permission, "").commit();
                break;
            case R.id.imEdit:
                // Toggles both menus before the editor fragment opens.
                setAnimMbottom(vMbottom);
                setAnimMtop(vMtop);
                editV4();
                break;
            case R.id.bSpeed:
                SeekBar seek = new SeekBar(this);
                // Levels 0 to 15, shown as speed x 1.0 to x 16.0.
                seek.setMax(15);
                // Set before the listener is attached, so the starting value is not saved again.
                seek.setProgress(playText.speedLevel);
                seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // Opened when a drag starts and closed when it ends, so one connection serves
                    // every save during that drag.
                    private Db_ext db;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int pro, boolean b) {
                        showSpeed(pro);
                        // Each step of a drag applies the new level and saves it at once.
                        playText.setSpeedLevel(pro);
                        playText.save(db);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        db = new Db_ext(MainActivity.this);
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        db.close();
                    }
                });

                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setView(seek);
                ad.show();
                break;
            case R.id.bTypePlay:
                PopupMenu typeMenu = new PopupMenu(this, view);
                typeMenu.inflate(R.menu.menu_typeplay);
                typeMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The menu item id itself is passed on as the play type.
                        int typ = item.getItemId();
                        playText.setTypePlay(typ);
                        return false;
                    }
                });
                typeMenu.show();

                break;
        }
    }

    /**
     * Shared by the theme and pause toggles and told apart by view id; it also fires when code
     * calls setChecked with a changed value, as onShowEditSTATE does.
     */
    CompoundButton.OnCheckedChangeListener tgListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int id = compoundButton.getId();

            if (id == R.id.bTheme) {
                showBrowserTheme(b);
            } else if (id == R.id.bPause) {
                if (b) {
                    pauseText();
                } else {
                    playText.unPauseAnim();
                }
            }
        }
    };

    // a touch on the menu layer while playing toggles the menus
    View.OnTouchListener touchCallmenu = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backMenu();
            }
            // Returning false leaves the touch unconsumed, so the view's own handling still runs.
            return false;
        }
    };

    /**
     * Opens a new editor each time; it replaces whatever is in layerFragment and is added to the
     * back stack. Its callbacks set STATE_EDIT and switch modes like the ones in onMenuItemClick.
     */
    private void editV4() {
        fmEdit4 = useFragmentFm_edit();
        fmEdit4.inputResource(ce);
        fmEdit4.setOnListenerFragment(new iFragment() {
            @Override
            public void startMenu(Fragment f) {
                STATE_EDIT = 1;
                onShowEditSTATE();
            }

            @Override
            public void destroyFm(Fragment f) {
                STATE_EDIT = 0;
                onShowPlaySTATE();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.layerFragment, fmEdit4).addToBackStack("").commit();

    }

    /**
     * Opens the edit type popup anchored to the given view.
     */
    private void editV3(View view) {

        selectStartBrows(view);
    }

    /**
     * List of saved scenes for the theme browser, read from Db_ext with select("oScene", ""); each
     * row shows a preview image and the project name.
     */
    class AdapterBrows extends AdapterCommonList2 {
        private ArrayList<Object_inherite> arrScene;

        public AdapterBrows(int layoutRes, Context context) {
            super(layoutRes);
            Db_ext db = new Db_ext(MainActivity.this);

            arrScene = db.select("oScene", "");
            db.close();
        }

        /**
         * Re-reads the scenes from the database and redraws the list, so saves made since the last
         * show appear.
         */
        public void refresh() {
            Db_ext db = new Db_ext(MainActivity.this);
            arrScene = db.select("oScene", "");

            notifyDataSetChanged();
            db.close();
        }

        @Override
        protected RecyclerView.ViewHolder defineViewHolder(View itemView) {
            return new Holder(itemView);
        }

        @Override
        protected int sizeItem() {
            return arrScene.size();
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            // Rows are cast to oScene, so the select must return only oScene objects.
            oScene scene = (oScene) arrScene.get(position);
            Glide.with(MainActivity.this).load(scene.imagePreview).asBitmap().into(h.image);
            h.text.setText(scene.saveProj);
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
            private final ImageView image;
            private final TextView text;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageView3);
                text = itemView.findViewById(R.id.textView3);

                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // A tap loads the tapped project's images and text from the database onto the
                // current layouts.
                oScene selectSave = (oScene) arrScene.get(getLayoutPosition());
                Db_ext db = new Db_ext(MainActivity.this);
                for (ImageViewCustom im : imMan.load(db, selectSave.saveProj))
                    ce.placeImageToLayout(im);
                playText.load(db, selectSave.saveProj);
                db.close();
            }

            @Override
            public boolean onLongClick(View v) {
                // Long press asks for confirmation first; nothing is removed unless "remove" is
                // tapped.
                AlertDialog.Builder ad = new AlertDialog.Builder(MainActivity.this);
                ad.setTitle("Delete");
                ad.setPositiveButton("remove", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is read when "remove" is tapped, so the row removed is the
                        // one at that position now.
                        oScene selectRemove = (oScene) arrScene.get(getAdapterPosition());
                        arrScene.remove(selectRemove);
                        Db_ext db = new Db_ext(MainActivity.this);
                        // The scene is removed from both the list and the database before the list
                        // is redrawn.
                        db.delete(selectRemove);
                        db.close();
                        notifyDataSetChanged();
                    }
                });

                ad.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
                return false;
            }
        }
    }

}
