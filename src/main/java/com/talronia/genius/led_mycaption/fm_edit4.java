/*
 * Edits the caption held by the injected ControllViewEdit: its text, LED flag, font, size and
 * rotation. Text and LED changes are written to a Db_ext database as they happen, and the project
 * is saved under Util.LastProject when the fragment is destroyed. Sub-panels are swapped into the
 * R.id.addControl container: a colour panel at start, and font and size panels that go on the back
 * stack and close on a touch of their fclose view. inputResource must be called before the view is
 * created, because onCreateView reads controller at once. The main buttons and the size panel's
 * buttons all go to the one onClick.
 */
package com.talronia.genius.led_mycaption;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talronia.perfect.lib_inherit.fm_dummy;

import java.io.IOException;

public class fm_edit4 extends Fragment implements View.OnClickListener,BrowsBase.onOutput{
    /**
     * Host told of startMenu once the view exists and of destroyFm on destroy; when null, both
     * calls are skipped.
     */
    private iFragment listener;
    /**
     * Chooses what bPlus and bMinus scale: 0 scales the caption, 2 scales controller.imFocus, and
     * any other value makes both buttons do nothing. setState sets it, and opening the font or
     * size panel resets it to 0.
     */
    private int STATE_BROWS;
    private ControllViewEdit controller;
    private EditText editText;
    private View touchClose;
    /**
     * Back-stack name for the panel transactions; the font panel sets it to "browsFont", and the
     * size panel assigns and clears it from its own callbacks.
     */
    private String currentStack;
    /**
     * Font adapter created when the font panel builds its view; outputBrowsSelect indexes its
     * names array, so a font choice is only handled after that panel has been shown.
     */
    private BrowsFont adtFont;

    /**
     * Every edit copies the whole text into playText and saves it with a new Db_ext that is closed
     * straight after, so each keystroke is one database write.
     */
    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            controller.playText.setText(s.toString());
            Db_ext ext=new Db_ext(getActivity());
            controller.playText.save(ext);
            ext.close();
        }
    };

    /**
     * Only the bmLed toggle is handled: its checked state becomes the caption's LED flag and is
     * saved at once. onCreateView attaches this listener before restoring the stored state, so
     * that restore also saves whenever it changes the toggle.
     */
    CompoundButton.OnCheckedChangeListener checkListener=new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()){
                case R.id.bmLed:
                    controller.playText.setLed(isChecked);
                    Db_ext ext=new Db_ext(getActivity());
                    controller.playText.save(ext);
                    ext.close();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // useLayout lets a subclass supply another layout, which must still contain every id
        // looked up below.
        View viewMain=inflater.inflate(useLayout(),container,false);

        editText=viewMain.findViewById(R.id.editText);
        ToggleButton tbLed= viewMain.findViewById(R.id.bmLed);
        touchClose=viewMain.findViewById(R.id.fclose);

        // The colour panel gets the same controller and this fragment, and replaces addControl's
        // content without a back-stack entry, so popping the font or size panel brings it back.
        fm_base_color fmBaseColor=new fm_base_color();
        fmBaseColor.inputResource(controller,this);
        getFragmentManager().beginTransaction().replace(R.id.addControl,fmBaseColor)
        .commit();

        // All six ids go to onClick; bmLed, being a toggle, is also handled by checkListener, and
        // onClick has no case for it.
        int [] buttonIds=new int[]{
             R.id.bOK,R.id.bmenu,R.id.bClear,
             R.id.bmFont,R.id.bmSize,R.id.bmLed
        };
        for (int id:buttonIds)
            viewMain.findViewById(id).setOnClickListener(this);

        tbLed.setOnCheckedChangeListener(checkListener);
        tbLed.setChecked(controller.playText.isLedUse());

        // The watcher is attached before setText, so loading the stored caption text also passes
        // through afterTextChanged and saves it once.
        editText.addTextChangedListener(textWatcher);
        editText.setText(controller.playText.textCaption.getText().toString());

        return viewMain;
    }
    /**
     * Returns this as a click listener, so a caller can set the scale target and register the
     * fragment in one expression.
     */
    public View.OnClickListener setState(int i){
        this.STATE_BROWS=i;
        return this;
    }
    protected int useLayout(){
        return R.layout.layer_edit4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener!=null)
            listener.startMenu(this);
    }

    @Override
    public void onDestroy() {
        // Saves under Util.LastProject on every destroy, so edits made without the save dialog
        // still reach that slot.
        if (controller!=null)
            controller.saveProj(Util.LastProject);
        if (listener!=null)
            listener.destroyFm(this);
        super.onDestroy();
    }

    public void setOnListenerFragment(iFragment listener){
        this.listener=listener;
    }
    public void inputResource(ControllViewEdit cv){
        this.controller=cv;
    }
    /**
     * Opens the font browser: trims the back stack, then replaces addControl with an fm_dummy
     * whose view callback builds a horizontal font list and wires its fclose to popStack. The
     * transaction slides in and goes on the back stack as "browsFont".
     */
    private void loadBrowsFont() {
        STATE_BROWS=0;
        currentStack="browsFont";
        hasBackStackLayer();

        fm_dummy  dummy=fm_dummy.ins(R.layout.layer_brows_font);
        dummy.connectCustom(new fm_dummy.InterfaceSetView() {
            @Override
            public View customView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                adtFont=new BrowsFont(R.layout.adt_font,getActivity());
                adtFont.setListenerOutput(fm_edit4.this);
                RecyclerView rv=root.findViewById(R.id.rv_font);
                rv.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                rv.setAdapter(adtFont);

                root.findViewById(R.id.fclose).setOnTouchListener(popStack);

                return root;
            }
        });
        dummy.listenerOnClose(new fm_dummy.InterfaceClose() {
            @Override
            public void onClose() {
            }
        });

        getFragmentManager().beginTransaction().setCustomAnimations(R.anim.movemenu_in,R.anim.movemenu_out)
        .replace(R.id.addControl,dummy).addToBackStack(currentStack).commit();
    }
    /**
     * With more than one back-stack entry the top one is popped, so a new panel replaces the open
     * one instead of piling on; with 0 or 1 entries nothing is popped. Example: two entries, one
     * pop, then the new panel adds one back.
     */
    private void hasBackStackLayer(){
        int stackCount;
        if ((stackCount=getFragmentManager().getBackStackEntryCount())>1)
            getFragmentManager().popBackStack();

            Log.i("showwss",""+stackCount);
    }
    /**
     * Pops on ACTION_DOWN rather than on release; returning false leaves the event to the view's
     * own touch handling.
     */
    View.OnTouchListener popStack=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    getFragmentManager().popBackStack(); break;}

            return false;
        }
    };
    /**
     * Maps the type string to a case number and acts only on "font" (case 0), loading the font
     * asset at that position of adtFont's list into the caption; any other type maps to -1 and is
     * ignored.
     */
    @Override
    public void outputBrowsSelect(BrowsBase browser, int position, String type) {
        int resSwitch;
        switch (type){
            case "font":resSwitch=0; break;
            default:resSwitch=-1;}

        switch (resSwitch){
            case 0:
                controller.playText.setTextFont(getActivity().getAssets(),adtFont.names[position]);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bmFont: loadBrowsFont();return;
            // Size panel: its plus, minus, big and fit buttons come back to this onClick, and a
            // rotate toggle shows or hides the rotation knob.
            case R.id.bmSize: {
               // 0 makes plus and minus act on the caption rather than on a focused image.
               STATE_BROWS=0;
                hasBackStackLayer();

                fm_dummy dummy=fm_dummy.ins(R.layout.view_size);
                dummy.connectCustom(new fm_dummy.InterfaceSetView() {
                    @Override
                    public View customView(View root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                        currentStack="addSize";

                        root.findViewById(R.id.bPlus).setOnClickListener(fm_edit4.this);
                        root.findViewById(R.id.bMinus).setOnClickListener(fm_edit4.this);
                        root.findViewById(R.id.bBig).setOnClickListener(fm_edit4.this);
                        root.findViewById(R.id.bFit).setOnClickListener(fm_edit4.this);
                        root.findViewById(R.id.fclose).setOnTouchListener(popStack);

                        CircleControl cc=root.findViewById(R.id.cirCon);
                        // While the knob is dragged the caption turns about its centre; endUP
                        // switches the pivot back.
                        cc.setListenerDegree(new CircleControl.OnListener() {
                            @Override
                            public void startUP() {
                                controller.playText.textCaption.setCenterPivot(true);
                            }
                            @Override
                            public void outDegree(double degree) {
                                    // The rotation follows the knob. Worked example: degree 30
                                    // sets the caption to 30+90 = 120.
                                    controller.playText.textCaption.setRotation((float)degree+90);
                            }
                            @Override
                            public void endUP() {
                                controller.playText.textCaption.setCenterPivot(false);
                            }});
                        // The knob starts hidden and only the bRotate toggle shows it.
                        cc.setVisibility(View.GONE);
                        ((CompoundButton) root.findViewById(R.id.bRotate))
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                cc.setVisibility(isChecked?View.VISIBLE:View.GONE);
                            }
                        });

                        return root;
                    }
                });
                dummy.listenerOnClose(new fm_dummy.InterfaceClose() {
                    @Override
                    public void onClose() {
                        currentStack="";
                    }
                });

                getFragmentManager().beginTransaction().addToBackStack(currentStack).replace(
                      R.id.addControl,dummy).commit();
            }break;
            case R.id.bBig:
                // bBig sizes the caption from the scene height alone; bFit uses both the scene
                // width and height.
                controller.playText.textCaption.setMaxSize(controller.layerScene.getHeight());
                break;
            case R.id.bFit:
                controller.playText.textCaption.setFitSize(controller.layerScene.getWidth(),
                        controller.layerScene.getHeight());break;
            // Clear asks first. On ok it removes every image of Util.LastProject from the
            // database, resets the caption's position, pivot and rotation, sizes it to the move
            // layer's height, restores a black background with red text, and drops the image
            // focus, so plus and minus in state 2 then do nothing.
            case R.id.bClear:
                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.clear_edit));
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Db_ext db=new Db_ext(getActivity());
                        controller.imMan.removeAll(db,Util.LastProject);
                        db.close();

                        controller.playText.textCaption.setY(0);
                        controller.playText.textCaption.setX(0);
                        controller.playText.textCaption.setPivotY(0);
                        controller.playText.textCaption.setPivotX(0);
                        controller.playText.textCaption.setRotation(0);
                        controller.playText.textCaption.setMaxSize(controller.playText.layerMove.getHeight());
                        controller.playText.setBG(Color.BLACK);
                        controller.playText.setTextColor(Color.RED);

                        controller.imFocus=null;
                    }});
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {dialog.dismiss();
                    }});
                builder.show();
                break;
            // Save dialog: ok saves the project under the typed name as entered, empty included,
            // and then again under Util.LastProject.
            case R.id.bmenu:

                final EditText et=new EditText(getActivity());
                AlertDialog.Builder builder2=new AlertDialog.Builder(getActivity());
                builder2.setTitle("save name project");
                builder2.setView(et);

                builder2.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        controller.saveProj(et.getText().toString());

                        controller.saveProj(Util.LastProject);
                    }});
                builder2.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {dialog.dismiss();
                    }});
                builder2.show();
                break;
            // Pops the top back-stack entry, which closes an open font or size panel.
            case R.id.bOK:getFragmentManager().popBackStack();break;
            // State 0 adds 0.5 to both caption scale axes (1.0 becomes 1.5); state 2 adds 0.2 to
            // the focused image, or returns when nothing is focused.
            case R.id.bPlus:
                switch (STATE_BROWS){
                    case 0:
                        controller.playText.textCaption.setScaleY(
                                controller.playText.textCaption.getScaleY()+0.5f);
                        controller.playText.textCaption.setScaleX(
                                controller.playText.textCaption.getScaleX()+0.5f);
                         break;
                    case 2:
                        if (controller.imFocus==null)
                            return;

                        controller.imFocus.setScaleY(controller.imFocus.getScaleY()+0.2f);
                        controller.imFocus.setScaleX(controller.imFocus.getScaleX()+0.2f);
                         break;
                }
                break;
            // The mirror of plus. Example: caption scale 1.0 drops to 0.5, then 0.0; nothing here
            // keeps it from going below zero.
            case R.id.bMinus:
                switch (STATE_BROWS){
                    case 0:
                        controller.playText.textCaption.setScaleY(
                                controller.playText.textCaption.getScaleY()-0.5f);
                        controller.playText.textCaption.setScaleX(
                                controller.playText.textCaption.getScaleX()-0.5f);
                         break;
                    case 2:
                        if (controller.imFocus==null)
                            return;

                        controller.imFocus.setScaleY(controller.imFocus.getScaleY()-0.2f);
                        controller.imFocus.setScaleX(controller.imFocus.getScaleX()-0.2f);
                         break;
                }
                break;
        }
    }

    /**
     * Adapter listing the files in the assets "fonts" folder; each row shows the file name and a
     * preview in that typeface, and a tap reports its position.
     */
    class BrowsFont extends BrowsBase {
        private String [] names;
        private final Context con;
        public BrowsFont(int itemLayout, Context con) {
            super(itemLayout);
            this.con=con;
            refresh();
        }

        /**
         * If listing fails, the list becomes empty, so the adapter shows no rows instead of
         * meeting a null array.
         */
        public void refresh(){
            try {
                names = con.getAssets().list("fonts");
            } catch (IOException e) {
                names = new String[]{};
                e.printStackTrace();
            }

        }
        @Override
        protected RecyclerView.ViewHolder defineViewHolder(View view) {
            return new Holder(view);
        }

        @Override
        protected int sizeItem() {
            return names.length;
        }

        @Override
        protected void bindHolder(RecyclerView.ViewHolder holder, int position) {

            Holder hold= (Holder) holder;
            String name= names[position];
            hold.nameText.setText(name);
            // A new Typeface is built from the asset on every bind, that is, each time a row
            // scrolls into view.
            hold.preview.setTypeface(Typeface.createFromAsset(con.getAssets(),"fonts/"+name));
        }

        class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
            private final TextView preview;
            private final TextView nameText;
            public Holder(@NonNull View itemView) {
                super(itemView); preview=itemView.findViewById(R.id.textView4);
                nameText=itemView.findViewById(R.id.textView5);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The reported position is the row's current adapter position, which
                // outputBrowsSelect uses as an index into names.
                listener.outputBrowsSelect(BrowsFont.this,getAdapterPosition(),"font");
            }
        }
    }
}
