/*
 * Fragment that inflates the layout id stored under "layout" by ins, then hands the created view
 * to the listener for setup. listenerSetting must be called before the view is created. The
 * listener is not part of the arguments, so a fragment recreated by the system reaches
 * onViewCreated with a null listener.
 */
package com.talronia.perfect.lib_inherit;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class fm_create extends Fragment {
    private InterfaceSetThis listener;

    public void listenerSetting(InterfaceSetThis listener) {
        this.listener = listener;
    }

    public interface InterfaceSetThis {
        void settingView(View view);
    }

    public static fm_create ins(int res) {
        Bundle args = new Bundle();
        args.putInt("layout", res);
        fm_create ins = new fm_create();
        ins.setArguments(args);
        return ins;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        int rid = getArguments().getInt("layout");
        View mainV = inflater.inflate(rid, container, false);
        return mainV;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listener.settingView(view);
    }
}
