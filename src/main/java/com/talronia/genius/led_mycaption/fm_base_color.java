/*
 * Runs the editing toolbar of a caption editor. It has a color browser that recolors the caption's
 * text and background, an image browser that places stored pictures on the layout, and control
 * panels for the focused text or image. Button clicks arrive in onClick, which inflates the
 * matching panel into controlFrame or centerFrame. The list adapters report each pick back through
 * outputBrowsSelect, and changes go to the shared ControllViewEdit and are written through a
 * short-lived Db_ext. browseState records which target the next color pick or plus/minus press
 * applies to, and inputResource must run before any panel is used, because the handlers reach the
 * caption and images through controller and fmClick.
 */
package com.talronia.genius.led_mycaption;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talronia.perfect.lib_inherit.Util_file;
import com.talronia.perfect.lib_inherit.Util_view;
import com.talronia.perfect.lib_inherit.fm_dummy;
import com.talronia.perfect.lib_inherit.myView.ImageViewCircle;
import com.talronia.perfect.lib_inherit.savePfer;

import java.io.File;
import java.io.IOException;

/**
 * Implements OnClickListener for its own buttons and BrowsBase.onOutput so the adapters it builds
 * can hand their picks back to outputBrowsSelect.
 */
public class fm_base_color extends Fragment implements View.OnClickListener, BrowsBase.onOutput {
    /**
     * Panel last inflated by showEditImage or showEditText; each call replaces it.
     */
    private View controlView;
    /**
     * 0 sends color picks to the text, 1 to the background, 2 marks image mode; selectSetColor
     * reads it and the edit panels pass it to fmClick.setState.
     */
    private int browseState;
    private ControllViewEdit controller;
    /**
     * Image browser layer, inflated again by every loadBrowsImage; browsImage and the
     * bCloseBrowsIm button only toggle its visibility.
     */
    private ViewGroup viewBrowsImage;
    /**
     * Built on the first browse and then kept, so later opens only re-list the folder through
     * refresh.
     */
    private BrowsImage imageAdapter;
    /**
     * Built by loadBrowsColors and dropped by clearBrowsColor, together with bgAdapter.
     */
    private BrowsBG textAdapter;
    private BrowsBG bgAdapter;
    /**
     * Source of the plus/minus listeners, obtained through setState with the current browseState.
     */
    public fm_edit4 fmClick;
    private ViewGroup controlFrame, centerFrame;
    /**
     * Area around the color panel; touchOuterBrows is attached to it only while the color browser
     * is open.
     */
    private View closeTouchView;

    /**
     * Closes the color panel on the first press outside it, then detaches itself, so it stays
     * inactive until loadBrowsColors attaches it again.
     */
    View.OnTouchListener touchOuterBrows = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a press while the panel is visible closes it; otherwise the listener stays
            // attached.
            if (event.getAction() == MotionEvent.ACTION_DOWN && controlFrame.isShown()) {
                hideVcontrol();//hide old layer
                closeTouchView.setOnTouchListener(null);
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the two menu buttons are wired here; the other buttons are wired when their panels
        // are inflated.
        View view = inflater.inflate(R.layout.control_edit, container, false);
        controlFrame = view.findViewById(R.id.frameControl);
        centerFrame = view.findViewById(R.id.centerFrame);
        closeTouchView = view.findViewById(R.id.fclose);
        view.findViewById(R.id.bmColor).setOnClickListener(this);
        view.findViewById(R.id.bmImage).setOnClickListener(this);
        return view;
    }


    //add a stored image to the layout and focus it
    private void setImageToLayout(String name) {

        // The name is both the file name inside the image store and, below, the view's tag.
        File f = new File(Util.getStorageKeepImages(), name);

        ImageViewCustom i = controller.imMan.createImageView(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        i.setOnTouchListener(controller.move);
        Glide.with(getActivity()).load(f).into(i);//set image

        // The tag keeps the file name on the view, tying it to its stored file.
        i.setTag(name);

        // The database is opened for this one save and closed right after it.
        Db_ext db = new Db_ext(getActivity());
        controller.imMan.save(db, i);//save image to database
        db.close();

        // The new image becomes the focus, so del_image and the checkBack box act on it.
        controller.imFocus = i;
    }

    //set object in text control and binding output
    private void selectSetColor(int color) {//event browsColor
        // Case 0 recolors the text and case 1 the background, and each saves playText at once; in
        // image mode (2) the database is opened and closed with no change.
        Db_ext db = new Db_ext(getActivity());
        switch (browseState) {
            case 0:
                controller.playText.textCaption.setTextColor(color);
                controller.playText.save(db);
                break;
            case 1:
                controller.playText.setBG(color);
                controller.playText.save(db);
                break;
            default:
                break;
        }
        db.close();
    }

    /**
     * Must run before any panel is shown; it also hands this fragment to the controller through
     * setBase.
     */
    public void inputResource(ControllViewEdit controller, fm_edit4 fmClick) {
        this.controller = controller;
        controller.setBase(this);
        this.fmClick = fmClick;
    }


    /**
     * Dropping both adapters means the next loadBrowsColors builds fresh ones, with no swatch
     * highlighted (memPos back to -1).
     */
    private void clearBrowsColor() {
        bgAdapter = null;
        textAdapter = null;
        closeTouchView.setOnTouchListener(null);
    }

    private void loadBrowsImage() {
        {//release old layer
            clearBrowsColor();
            // With browseState at 2, selectSetColor ignores color picks until a color adapter sets
            // the state again.
            browseState = 2;
        }
        {//assign object
            // Emptying centerFrame keeps only one browser layer; it starts hidden and
            // browsImage(true) shows it.
            centerFrame.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            viewBrowsImage = (ViewGroup) inflater.inflate(R.layout.layer_brows_image, null, false);
            centerFrame.addView(viewBrowsImage);
            viewBrowsImage.setVisibility(View.GONE);
        }
        {//binding event
            // Both buttons in the layer route to onClick (import_im and bCloseBrowsIm).
            viewBrowsImage.findViewById(R.id.import_im).setOnClickListener(this);
            viewBrowsImage.findViewById(R.id.bCloseBrowsIm).setOnClickListener(this);
        }
    }

    //select imageLayout and controll
    public void showEditImage() {
        // Requires controller.imFocus to hold an ImageViewCustom, because the checkbox state is
        // read from it.
        browseState = 2;

        controlView = LayoutInflater.from(getActivity()).inflate(R.layout.control_brows_image, null, false);
        controlFrame.removeAllViews();
        controlFrame.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.movemenu_in);
        controlFrame.setAnimation(anim);
        controlFrame.addView(controlView);

        // Both buttons get the listener returned by fmClick.setState(2), so plus and minus act on
        // the image.
        controlView.findViewById(R.id.bPlus).setOnClickListener(fmClick.setState(browseState));
        controlView.findViewById(R.id.bMinus).setOnClickListener(fmClick.setState(browseState));

        controlView.findViewById(R.id.del_image).setOnClickListener(this);//delete layer select
        final CheckBox cBack = controlView.findViewById(R.id.checkBack);
        // The listener is attached before setChecked. When the focused image is on layer 1, the
        // switch from unchecked fires checkListener, which sets layer 1 again and re-places the
        // image.
        cBack.setOnCheckedChangeListener(checkListener);
        //default check for state layer
        cBack.setChecked(((ImageViewCustom) controller.imFocus).obj.layer == 1);
    }

    //binding event fontTact
    public void showEditText() {
        // State 0 makes plus/minus act on the caption text.
        browseState = 0;

        controlView = LayoutInflater.from(getActivity()).inflate(R.layout.control_brows_font, null, false);
        controlFrame.removeAllViews();
        controlFrame.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.movemenu_in);
        controlFrame.setAnimation(anim);
        controlFrame.addView(controlView);

        controlView.findViewById(R.id.bPlus).setOnClickListener(fmClick.setState(browseState));
        controlView.findViewById(R.id.bMinus).setOnClickListener(fmClick.setState(browseState));

        // The LED type button opens the popup handled in the bLedType case of onClick.
        controlView.findViewById(R.id.bLedType).setOnClickListener(this);
    }

    private void loadBrowsColors() {
        // Whatever control panel was showing is replaced by the color browser.
        clearBrowsImage();
        controlFrame.removeAllViews();//remove old controll
        controlFrame.setVisibility(View.VISIBLE);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.brows_color4, null, false);
        controlFrame.addView(v);
        {//set object
            RecyclerView rv_text = v.findViewById(R.id.rvColorT);
            RecyclerView rv_bg = v.findViewById(R.id.rvColorB);
            ImageView imThm = v.findViewById(R.id.imThm);
            v.findViewById(R.id.imColor).setOnClickListener(this);
            imThm.setOnClickListener(this);

            int id = R.layout.adt_color4;
            {
                // Both adapters read the same color array; they differ only in the browseState
                // their setClickFor sets before the pick is reported.
                textAdapter = new BrowsBG(id, R.array.listColorFont) {
                    @Override
                    protected void setClickFor() {
                        browseState = 0;
                    }
                };
                // Here this is the fragment, so picks from the text swatches land in
                // outputBrowsSelect.
                textAdapter.setListenerOutput(this);
                rv_text.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rv_text.setAdapter(textAdapter);
            }
            {
                bgAdapter = new BrowsBG(id, R.array.listColorFont) {
                    @Override
                    protected void setClickFor() {
                        browseState = 1;
                    }
                };
                bgAdapter.setListenerOutput(this);
                rv_bg.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                rv_bg.setAdapter(bgAdapter);
            }
        }
        {//binding event
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.movemenu_in);
            controlFrame.setAnimation(anim);
            controlFrame.setVisibility(View.VISIBLE);
            {//event touch outer frame
                // From now on, a press outside the panel closes it through touchOuterBrows.
                closeTouchView.setOnTouchListener(touchOuterBrows);
            }
        }
    }

    //view browsImage
    private void browsImage(boolean brows) {
        // true shows the layer and rebinds its grid to the current folder contents; false only
        // hides it.
        if (brows) {
            viewBrowsImage.setVisibility(View.VISIBLE);
            {//crate ImageAdapter
                if (imageAdapter == null) {
                    File storeImage = Util.getStorageKeepImages();
                    // Creating the folder first matters: File.list returns null for a missing
                    // directory.
                    storeImage.mkdirs();
                    imageAdapter = new BrowsImage(R.layout.adt_image, storeImage);
                    imageAdapter.setListenerOutput(this);
                } else imageAdapter.refresh();
            }
            // Target cell width in dp.
            int size = 80;
            {//init Rv
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // Columns come from the screen width divided by 80 dp in pixels; for example, 1440
                // px wide at density 3 gives 1440 / 240 = 6 columns.
                int numColumns = (int) Math.ceil(dm.widthPixels / Util_view.dipToPx(getResources(), size));
                RecyclerView rv = viewBrowsImage.findViewById(R.id.rv_image);
                RecyclerView.LayoutManager lm = new GridLayoutManager(getActivity(), numColumns);
                rv.setLayoutManager(lm);
                // A new layout manager is needed because loadBrowsImage inflated a new
                // RecyclerView; the adapter itself is reused.
                rv.setAdapter(imageAdapter);
            }
        } else {
            viewBrowsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the focused image between layers when checkBack changes, then re-places it.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton b, boolean s) {
            switch (b.getId()) {
                case R.id.checkBack: {//depend layer object
                    ImageViewCustom image = (ImageViewCustom) controller.imFocus;
                    if (s) {
                        if (image == null) {
                            // Unchecking here calls this listener again with s false; that call
                            // returns at the null check below, so nothing is moved.
                            b.setChecked(false);
                            Toast.makeText(getActivity(), R.string.whatSelectImage, Toast.LENGTH_LONG).show();
                            return;
                        }
                        image.obj.setLayer(1);
                    } else {
                        if (image == null) return;
                        image.obj.setLayer(0);
                    }
                    // The image must still be attached to a parent; it is detached and then
                    // re-added by placeImageToLayout according to its new layer.
                    ViewGroup p = (ViewGroup) image.getParent();
                    p.removeView(image);
                    controller.placeImageToLayout(image);
                    break;
                }
            }
        }
    };


    private void clearBrowsImage() {

    }

    //create colorCircle
    private View createViewCircleColor() {
        // Each circle reads its tag when the user picks, so callers set a tag of 0 to 3 before it
        // is used. Tag 0 applies the pair as given, tag 1 swaps it, tag 2 sets only the text and
        // tag 3 only the background.
        return new cPaletteColor2(getActivity()) {
            @Override
            protected void outputColorView(int fontColor, int bgColor, int glowColor) {
                Db_ext db = new Db_ext(getActivity());
                // With tag 1, a pick of white font and black background gives black text on a
                // white background.
                int tag = (int) getTag();
                if (tag == 0) {
                    controller.playText.textCaption.setTextColor(fontColor);
                    controller.playText.setBG(bgColor);
                } else if (tag == 1) {
                    controller.playText.textCaption.setTextColor(bgColor);
                    controller.playText.setBG(fontColor);
                } else if (tag == 2) {
                    controller.playText.textCaption.setTextColor(fontColor);
                } else if (tag == 3) {
                    controller.playText.setBG(bgColor);
                }
                // The save runs for any tag, including values outside 0 to 3.
                controller.playText.save(db);
                db.close();
            }
        };
    }

    //binding data browsColor
    class BrowsBG extends BrowsBase {

        /**
         * Adapter position of the last tapped swatch; -1 means none is highlighted.
         */
        private int memPos = -1;
        /**
         * Image shown on each swatch; getResourceId yields 0 for entries that are not resources.
         */
        public final int[] colorResIds;
        /**
         * Color values of the same array, indexed like colorResIds, so one position maps to both
         * the swatch image and its color.
         */
        public int[] colors;

        public BrowsBG(int itemId, int arrayResId) {
            super(itemId);
            // The array is read twice: as typed entries for the swatch images and as plain ints
            // for the colors.
            TypedArray ta = getResources().obtainTypedArray(arrayResId);
            colorResIds = new int[ta.length()];
            colors = new int[ta.length()];
            for (int i = 0; i < ta.length(); i++) {
                colorResIds[i] = ta.getResourceId(i, 0);
            }
            {
                // Replaces the array allocated above with the resolved color values.
                colors = getResources().getIntArray(arrayResId);
            }
            // The typed array is recycled only after both reads are finished.
            ta.recycle();
        }

        @Override
        protected RecyclerView.ViewHolder defineViewHolder(View s) {
            return new Holder(s);
        }

        @Override
        protected int sizeItem() {
            // The count follows colorResIds, which has the same length as colors.
            return colorResIds.length;
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;
            {//set size container
                setSizeItem(h.itemView);
            }
            h.button.setImageResource(colorResIds[position]);
            {//differ highlight
                // Only the remembered position gets the selection frame; the others get their
                // background cleared, since recycled holders may still carry it.
                if (position == memPos)
                    h.itemView.setBackgroundResource(R.drawable.frame_select);
                else
                    h.itemView.setBackgroundResource(0);

            }
        }

        private void setSizeItem(View v) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) v.getLayoutParams();
            // Fixed size of 100 raw pixels, not dp.
            p.width = 100;
            p.height = 100;
            v.setLayoutParams(p);
        }

        /**
         * Hook for subclasses to set browseState before a pick is reported; by default it changes
         * nothing.
         */
        protected void setClickFor() {

        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final ImageViewCircle button;

            public Holder(@NonNull View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.imColor);

                button.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // memPos and setClickFor run before the listener, so selectSetColor sees the right
                // target and the redraw in outputBrowsSelect moves the highlight.
                memPos = this.getAdapterPosition();//for update differ
                setClickFor();
                listener.outputBrowsSelect(BrowsBG.this, this.getAdapterPosition(), "color");
            }
        }
    }

    //binding data file to recycleview
    class BrowsImage extends BrowsBase {

        /**
         * Names from File.list, in the order the file system returns them; null when the folder
         * cannot be listed.
         */
        public String[] fileNames;
        public File location;

        public BrowsImage(int itemId, File location) {
            super(itemId);
            this.location = location;
            fileNames = location.list();
        }

        public void refresh() {
            // Re-lists the folder and redraws, used after a delete and on each reopen of the
            // browser.
            fileNames = location.list();
            notifyDataSetChanged();
        }

        @Override
        protected RecyclerView.ViewHolder defineViewHolder(View s) {
            return new Holder(s);
        }

        @Override
        protected int sizeItem() {
            // A folder that is missing or unreadable lists nothing.
            return fileNames == null ? 0 : fileNames.length;
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
            Holder h = (Holder) holder;

            // fileNames[position] is only reached for positions below sizeItem, so a null list
            // never gets here.
            if (location == null) return;

            File f = new File(location, fileNames[position]);
            Glide.with(context).load(f).into(h.image);
        }

        /**
         * Lists the file names in the app's fonts asset folder and shows each one in its own
         * typeface.
         */
        class BrowsFont extends BrowsBase {

            private String[] names;
            private final Context con;

            public BrowsFont(int itemId, Context con) {
                super(itemId);
                this.con = con;

                // Loads the names at once, so sizeItem can be read right after construction.
                refresh();
            }

            public void refresh() {

                try {
                    names = con.getAssets().list("fonts");
                } catch (IOException e) {
                    // On a listing error the list becomes empty instead of null, so sizeItem stays
                    // valid.
                    names = new String[0];
                    e.printStackTrace();
                }
            }

            @Override
            protected RecyclerView.ViewHolder defineViewHolder(View s) {
                return new Holder(s);
            }

            @Override
            protected int sizeItem() {
                return names.length;
            }

            @Override
            protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
                Holder h = (Holder) holder;

                String name = names[position];
                h.nameText.setText(name);
                // Each bind loads the typeface from the asset "fonts/" plus the name.
                h.preview.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/" + name));
            }

            class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

                private final TextView preview, nameText;

                public Holder(@NonNull View itemView) {
                    super(itemView);
                    preview = itemView.findViewById(R.id.textView4);
                    nameText = itemView.findViewById(R.id.textView5);
                    itemView.setOnClickListener(this);
                }

                @Override
                public void onClick(View v) {
                    // Reports the tap as a "font" pick with its adapter position.
                    listener.outputBrowsSelect(BrowsFont.this, this.getAdapterPosition(), "font");
                }
            }
        }

        /**
         * An image cell: a tap places the image, a long press offers to delete its file.
         */
        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

            private final ImageView image;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageView2);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is turned back into a file name by outputBrowsSelect through
                // imageAdapter.fileNames.
                listener.outputBrowsSelect(BrowsImage.this, this.getAdapterPosition(), "image");
            }

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete Image?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is read when YES is tapped, not when the dialog opened.
                        File f = new File(location, fileNames[getLayoutPosition()]);
                        if (!Util_file.deleteFile(f))
                            Toast.makeText(getActivity(), "error delete file", Toast.LENGTH_LONG).show();
                        // The list is refreshed even when the delete fails, so it always matches
                        // the folder.
                        refresh();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                // Consumed, so the long press does not also place the image.
                return true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All buttons of the menu, the panels and the image layer route here by view id.
        switch (v.getId()) {
            case R.id.bmColor: {
                loadBrowsColors();
                break;
            }
            case R.id.bmImage: {//hide
                // The control panel slides out before the image browser layer is built and shown.
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.movemenu_out);
                controlFrame.setAnimation(anim);
                controlFrame.setVisibility(View.GONE);
                loadBrowsImage();
                browsImage(true);
                break;
            }
            case R.id.imThm: {
                // Opens two color circles tagged 0 and 1, so a pick applies the font/background
                // pair as given or swapped.
                fm_dummy fm = fm_dummy.ins(R.layout.view_show_circle_color);
                fm.connectCustom(new fm_dummy.InterfaceSetView() {
                    @Override
                    public View customView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                        ViewGroup c1 = v.findViewById(R.id.cir1);
                        ViewGroup c2 = v.findViewById(R.id.cir2);

                        {//create color circle
                            {
                                View v1 = createViewCircleColor();
                                // The tag must be set before the circle can report a pick; see
                                // createViewCircleColor.
                                v1.setTag(0);
                                c1.addView(v1);
                            }
                            {
                                View v1 = createViewCircleColor();
                                v1.setTag(1);
                                c2.addView(v1);
                            }
                        }
                        {//control
                            View close = v.findViewById(R.id.fclose);
                            close.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // Any touch on the close area pops the dummy fragment.
                                    getFragmentManager().popBackStack();
                                    return false;
                                }
                            });
                        }
                        return v;
                    }
                });
                // The back-stack entry lets popBackStack, or the back key, remove the circles and
                // restore the previous content of addControl.
                getFragmentManager().beginTransaction().addToBackStack("").replace(R.id.addControl, fm).commit();
                break;
            }
            case R.id.imColor: {
                // Same picker as imThm, but with tags 2 and 3, so each circle sets only the text
                // or only the background.
                fm_dummy fm = fm_dummy.ins(R.layout.view_show_circle_color);
                fm.connectCustom(new fm_dummy.InterfaceSetView() {
                    @Override
                    public View customView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                        ViewGroup c1 = v.findViewById(R.id.cir1);
                        ViewGroup c2 = v.findViewById(R.id.cir2);

                        {//create color circle
                            {//font color
                                View v1 = createViewCircleColor();
                                v1.setTag(2);
                                c1.addView(v1);
                            }
                            {//bg color
                                View v1 = createViewCircleColor();
                                v1.setTag(3);
                                c2.addView(v1);
                            }
                        }
                        {//control
                            View close = v.findViewById(R.id.fclose);
                            close.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    getFragmentManager().popBackStack();
                                    return false;
                                }
                            });
                        }
                        return v;
                    }
                });
                getFragmentManager().beginTransaction().addToBackStack("").replace(R.id.addControl, fm).commit();
                break;
            }
            case R.id.bLedType: {
                // The chosen LED type is stored under Util.LED_TYPE in the "set" preferences.
                savePfer sp = new savePfer(getActivity(), "set");
                PopupMenu pm = new PopupMenu(getActivity(), v);
                pm.inflate(R.menu.led_type);

                pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.t1:
                                sp.saveInt(Util.LED_TYPE, 0);
                                break;
                            case R.id.t2:
                                sp.saveInt(Util.LED_TYPE, 1);
                                break;
                            case R.id.t3:
                                sp.saveInt(Util.LED_TYPE, 2);
                                break;
                        }
                        // setLed runs after any menu item, including one not listed in the switch
                        // above.
                        controller.playText.setLed(true);//try init led
                        return false;
                    }
                });
                pm.show();
                break;
            }
            case R.id.bCloseBrowsIm: {//close browsImage
                viewBrowsImage.setVisibility(View.GONE);
                break;
            }
            case R.id.del_image: {
                // Deleting needs a focused image; otherwise the user only gets a toast.
                if (controller.imFocus == null) {
                    Toast.makeText(getActivity(), "non select", Toast.LENGTH_LONG).show();
                } else {

                    Db_ext db = new Db_ext(getActivity());
                    // Removes the image from the view and the database for Util.LastProject.
                    controller.imMan.remove(db, (ImageViewCustom) controller.imFocus, Util.LastProject);//del on view and database
                    db.close();

                    // The focus is cleared so later actions do not reach the removed view.
                    controller.imFocus = null;
                }
                break;
            }
            case R.id.import_im: {
                Intent intent = new Intent(Intent.ACTION_PICK);

                intent.setType("image/*");
                // Started through the activity, so the result arrives in the host activity's
                // onActivityResult under request code 50.
                getActivity().startActivityForResult(Intent.createChooser(intent, "Select a File to import"), 50);
                break;
            }
        }
    }

    public void hideVcontrol() {
        {
            // Returns early when called before onCreateView has set controlFrame.
            if (controlFrame == null) return;//not initial
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.movemenu_out);
            controlFrame.setAnimation(anim);
            controlFrame.setVisibility(View.GONE);
        }
    }


    @Override
    public void outputBrowsSelect(BrowsBase base, int pos, String what) {
        switch (what) {
            case "image": {
                // The name comes from imageAdapter rather than base, since image picks only come
                // from that adapter.
                String name = imageAdapter.fileNames[pos];
                ImageViewCustom image = controller.placeNewImageToLayout(name, 0);
                controller.setSelectEdit(image);
                // The browser closes after placing, leaving the new image selected for editing.
                viewBrowsImage.setVisibility(View.GONE);
                break;
            }
            case "color": {
                //update differ
                int color = ((BrowsBG) base).colors[pos];
                selectSetColor(color);
                // The redraw moves the selection frame to the swatch recorded in memPos.
                base.notifyDataSetChanged();
                break;
            }
        }
    }
}
