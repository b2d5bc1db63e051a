/*
 * Support fragment that inflates the layout id stored under "layout" by ins, lets the
 * connectCustom hook replace or wrap the view, and calls the close listener when the fragment is
 * destroyed. Both hooks are plain fields, so they must be set after ins and before the fragment is
 * shown.
 */
package com.talronia.perfect.lib_inherit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class fm_dummy extends Fragment {

    public interface InterfaceClose {
        void onClose();
    }

    public interface InterfaceSetView {
        View customView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    }

    private InterfaceClose listener;
    private InterfaceSetView custom;

    public static fm_dummy ins(int rid) {
        Bundle args = new Bundle();
        args.putInt("layout", rid);
        fm_dummy fm = new fm_dummy();
        fm.setArguments(args);
        return fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int rid = getArguments().getInt("layout");
        View mainV = inflater.inflate(rid, container, false);
        // Clickable, so the view consumes touches instead of passing them to views underneath.
        mainV.setClickable(true);
        if (custom != null)
            mainV = custom.customView(mainV, inflater, container, savedInstanceState);
        return mainV;
    }

    @Override
    public void onDestroy() {
        // Fires on every destroy, including removal through finishThis, and runs before
        // super.onDestroy.
        if (listener != null) listener.onClose();
        super.onDestroy();
    }

    public void finishThis() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    public void listenerOnClose(InterfaceClose listener) {
        this.listener = listener;
    }

    public void connectCustom(InterfaceSetView iCustom) {
        this.custom = iCustom;
    }
}
