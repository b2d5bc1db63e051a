package com.talronia.perfect.lib_inherit;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class fm_DialogSelect extends DialogFragment {
    private AdapterCommonList2 adapter;
    private RecyclerView recyclerView;
    private View mainV;

    public static fm_DialogSelect getInstance() {
        return new fm_DialogSelect();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The retained fragment keeps its adapter across configuration changes. Its layout goes
        // with each destroyed view, so it is inflated again in the new activity.
        setRetainInstance(true);
        if (mainV == null) {
            mainV = inflater.inflate(R.layout.dialog_select, container, false);
            recyclerView = mainV.findViewById(R.id.rv);
            // Three columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mainV.findViewById(R.id.bExit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFragmentManager().popBackStack();
                }
            });
        }
        // Set on every creation, so inputAdapter must be called before showing. Otherwise the list
        // gets a null adapter.
        recyclerView.setAdapter(adapter);
        // A clickable root consumes touches so they do not reach views underneath.
        mainV.setClickable(true);
        return mainV;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout holds the activity it was inflated in, so it is not kept past its view.
        mainV = null;
    }

    public void inputAdapter(AdapterCommonList2 adapter) {
        this.adapter = adapter;
    }
}
